/*
 * The CRM server stand-in's home dashboard: the bulletin, sales trend, data overview, ranking and
 * forgotten-customer counts, each computed from the stored records of the users in the chosen
 * scene (purview) over the chosen date range.
 */
package cn.valbevik.crm.stub

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** the days from start to end, both included */
data class Period(val start: LocalDate, val end: LocalDate) {
    val days get() = ChronoUnit.DAYS.between(start, end) + 1
    operator fun contains(date: String?) = date != null && LocalDate.parse(date.take(10)) in start..end
    fun previous() = Period(start.minusDays(days), start.minusDays(1))
}

object ChartEndpoints {
    fun register(server: CrmServer) = with(server) {
        guarded("crmScene/purviewList") { JsonArray(table("purviews")) }
        guarded("crmInstrument/queryBulletin") { call ->
            val users = scope(call)
            val period = period(call.field("type"))
            buildJsonObject {
                put("data", bulletin(users, period))
                put("prev", bulletin(users, period.previous()))
            }
        }
        guarded("crmInstrument/salesTrend") { call ->
            val users = scope(call)
            val label = call.field("label")?.toInt() ?: 1
            buildJsonObject {
                put("list", buildJsonArray {
                    buckets(period(call.field("type"))).forEach { (type, bucket) ->
                        add(buildJsonObject {
                            put("type", type)
                            put("money", amount(users, bucket, label))
                            put("achievement", target(users, bucket, label))
                        })
                    }
                })
            }
        }
        guarded("crmInstrument/queryDataInfo") { call ->
            val users = scope(call)
            val period = period(call.field("type"))
            val customers = owned("customers", users).filter { it.str("createTime") in period }
            val business = owned("business", users).filter { it.str("createTime") in period }
            val contracts = owned("contracts", users).filter { (it.str("orderDate") ?: it.str("createTime")) in period }
            val records = owned("records", users).filter { it.str("createTime") in period }
            buildJsonObject {
                put("allCustomer", customers.size)
                put("dealCustomer", customers.count { it.str("dealStatus") == "1" })
                put("allBusiness", business.size)
                put("endBusiness", business.count { it.long("isEnd") == 1L })
                put("businessMoney", business.sumOf { it.money("money") })
                put("allContract", contracts.size)
                put("contractMoney", contracts.sumOf { it.money("money") })
                put("receivablesMoney", amount(users, period, 2))
                put("planMoney", contracts.sumOf { it.money("money") })
                put("activityNum", records.size)
                put("activityRealNum", records.mapNotNull { it.long("customerId") ?: it.str("batchId") }.distinct().size)
            }
        }
        guarded("biRanking/ranking") { call ->
            val period = period(call.field("type"))
            val label = call.field("label")?.toInt() ?: 1
            val ranked = scope(call).map { it to amount(listOf(it), period, label) }.sortedByDescending { it.second }
            val me = table("users").first { it.long("userId") == call.userId }
            val mine = amount(listOf(me), period, label)
            val goal = target(listOf(me), period, label)
            buildJsonObject {
                put("ranking", JsonArray(ranked.mapIndexed { index, (user, money) ->
                    buildJsonObject {
                        put("sort", index + 1)
                        put("userId", user.str("userId"))
                        put("realname", user.str("realname"))
                        put("structureName", user.str("deptName"))
                        put("money", money)
                    }
                }))
                put("self", buildJsonObject {
                    put("money", mine)
                    put("rate", if (goal > 0) Math.round(mine / goal * 10000) / 100.0 else 0.0)
                })
            }
        }
        guarded("crmInstrument/forgottenCustomerCount") { call ->
            val last = owned("customers", scope(call)).map { it.str("lastTime")?.let { t -> ChronoUnit.DAYS.between(LocalDate.parse(t.take(10)), today) } }
            buildJsonObject {
                put("sevenDays", last.count { it != null && it > 7 })
                put("fifteenDays", last.count { it != null && it > 15 })
                put("oneMonth", last.count { it != null && it > 30 })
                put("threeMonth", last.count { it != null && it > 90 })
                put("sixMonth", last.count { it != null && it > 180 })
                put("unContactCustomerCount", last.count { it == null })
            }
        }
    }

    /** the users whose records the scene shows: 1 me, 2 me and my subordinates, 3 my department, 4 it and its sub-departments */
    private fun CrmServer.scope(call: Call): List<JsonObject> {
        val users = table("users")
        val me = users.first { it.long("userId") == call.userId }
        fun under(id: String?): List<JsonObject> = users.filter { it.str("parentId") == id }.flatMap { listOf(it) + under(it.str("userId")) }
        fun depts(id: String?): List<String> = listOfNotNull(id) + table("depts").filter { it.str("parentId") == id }.flatMap { depts(it.str("deptId")) }
        return when (call.field("purview")) {
            "2" -> listOf(me) + under(me.str("userId"))
            "3" -> users.filter { it.str("deptId") == me.str("deptId") }
            "4" -> depts(me.str("deptId")).let { ids -> users.filter { it.str("deptId") in ids } }
            else -> listOf(me)
        }
    }

    private fun CrmServer.owned(name: String, users: List<JsonObject>): List<JsonObject> {
        val ids = users.map { it.str("userId") }
        return table(name).filter { it.str("ownerUserId") in ids }
    }

    private fun JsonObject.money(name: String) = str(name)?.toDoubleOrNull() ?: 0.0

    /** contract amounts signed (label 1) or received payments (label 2) in the period */
    private fun CrmServer.amount(users: List<JsonObject>, period: Period, label: Int): Double =
        if (label == 2) owned("receivables", users).filter { it.str("returnTime") in period }.sumOf { it.money("money") }
        else owned("contracts", users).filter { (it.str("orderDate") ?: it.str("createTime")) in period }.sumOf { it.money("money") }

    /** the users' monthly targets, prorated to the period */
    private fun target(users: List<JsonObject>, period: Period, label: Int): Double =
        users.sumOf { it.money(if (label == 2) "receivablesTarget" else "contractTarget") } * period.days / 30.0

    private fun CrmServer.bulletin(users: List<JsonObject>, period: Period): JsonObject {
        val contracts = owned("contracts", users).filter { (it.str("orderDate") ?: it.str("createTime")) in period }
        val received = table("receivables").filter { r -> contracts.any { it.str("contractId") == r.str("contractId") } }.sumOf { it.money("money") }
        return buildJsonObject {
            put("customerCount", owned("customers", users).count { it.str("createTime") in period })
            put("contactsCount", owned("contacts", users).count { it.str("createTime") in period })
            put("businessCount", owned("business", users).count { it.str("createTime") in period })
            put("businessMoney", owned("business", users).filter { it.str("createTime") in period }.sumOf { it.money("money") })
            put("contractCount", contracts.size)
            put("contractMoney", contracts.sumOf { it.money("money") })
            put("receivablesMoney", amount(users, period, 2))
            put("unreceivedMoney", contracts.sumOf { it.money("money") } - received)
            put("invoiceMoney", owned("invoices", users).filter { it.str("invoiceDate") in period }.sumOf { it.money("invoiceMoney") })
            put("recordCount", owned("records", users).count { it.str("createTime") in period })
            put("quotationMoney", 0)
        }
    }

    /** the sub-periods of the trend chart, each named by its day or month number */
    private fun buckets(period: Period): List<Pair<Int, Period>> =
        if (period.days > 31) generateSequence(period.start) { it.plusMonths(1) }.takeWhile { it <= period.end }
            .map { it.monthValue to Period(it, minOf(it.with(TemporalAdjusters.lastDayOfMonth()), period.end)) }.toList()
        else generateSequence(period.start) { it.plusDays(1) }.takeWhile { it <= period.end }.map { it.dayOfMonth to Period(it, it) }.toList()

    private fun CrmServer.period(type: String?): Period {
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val month = today.withDayOfMonth(1)
        val quarter = today.withMonth((today.get(IsoFields.QUARTER_OF_YEAR) - 1) * 3 + 1).withDayOfMonth(1)
        val year = today.withDayOfYear(1)
        return when (type) {
            "today" -> Period(today, today)
            "yesterday" -> today.minusDays(1).let { Period(it, it) }
            "lastWeek" -> Period(monday.minusWeeks(1), monday.minusDays(1))
            "month" -> Period(month, month.plusMonths(1).minusDays(1))
            "lastMonth" -> Period(month.minusMonths(1), month.minusDays(1))
            "quarter" -> Period(quarter, quarter.plusMonths(3).minusDays(1))
            "lastQuarter" -> Period(quarter.minusMonths(3), quarter.minusDays(1))
            "year" -> Period(year, year.plusYears(1).minusDays(1))
            "lastYear" -> Period(year.minusYears(1), year.minusDays(1))
            else -> Period(monday, monday.plusDays(6))
        }
    }
}

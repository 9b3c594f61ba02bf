/*
 * The CRM server stand-in's to-do counts: leads and customers to contact today, and the
 * contracts, receivables, invoices and office requests waiting for the caller's approval.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object HandleEndpoints {
    /** the table and id field of an approval type's records; office requests for any other type */
    private fun approvalTable(type: String?) = mapOf(
        "contract" to ("contracts" to "contractId"), "receivables" to ("receivables" to "receivablesId"), "invoice" to ("invoices" to "invoiceId")
    )[type] ?: ("works" to "id")

    /** what each check status shows as */
    private val checkLabels = mapOf("0" to "待审核", "1" to "已通过", "2" to "已拒绝")

    fun register(server: CrmServer) = with(server) {
        guarded("crmBackLog/num") { call ->
            val me = call.userId.toString()
            fun toContact(name: String) = table(name).count {
                it.str("ownerUserId") == me && it.str("nextTime")?.take(10) == today.toString() && it.str("followup") != "1"
            }
            fun toCheck(name: String) = table(name).count { it.str("checkStatus") == "0" && it.str("examineUserId") == me }
            buildJsonObject {
                put("todayLeads", toContact("leads"))
                put("todayCustomer", toContact("customers"))
                put("checkContract", toCheck("contracts"))
                put("checkReceivables", toCheck("receivables"))
                put("checkInvoice", toCheck("invoices"))
                put("checkWork", toCheck("works"))
            }
        }
        // the leads and customers to contact: tab 1 today, 2 overdue, 3 already contacted
        listOf("crmBackLog/todayLeads" to "leads", "crmBackLog/todayCustomer" to "customers").forEach { (path, name) ->
            guarded(path) { call ->
                val me = call.userId.toString()
                val day = today.toString()
                CrmEndpoints.page(call, table(name).filter { row ->
                    val next = row.str("nextTime")?.take(10)
                    row.str("ownerUserId") == me && next != null && when (call.field("type")) {
                        "2" -> next < day && row.str("followup") != "1"
                        "3" -> row.str("followup") == "1"
                        else -> next == day && row.str("followup") != "1"
                    }
                })
            }
        }
        guarded("crmBackLog/setLeadsFollowup") { call ->
            val ids = (call.body as? JsonArray)?.map { it.jsonPrimitive.content } ?: (call.body as? JsonObject)?.get("ids")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val rows = table("leads")
            rows.indices.filter { rows[it].str("leadsId") in ids }.forEach { rows[it] = rows[it].with("followup" to 1) }
            JsonNull
        }
        // the approvals: tab type 2 waiting for me, 3 approved by me, 4 submitted by me, 5 copied to me
        guarded("processTemplate/getWorkSelectList") { JsonArray(table("processTemplates").map { buildJsonObject { put("formId", it.str("formId")); put("templateName", it.str("templateName")) } }) }
        guarded("crmExamine/selectBpmn") { call ->
            val me = call.userId.toString()
            val (name, key) = approvalTable(call.field("formCode"))
            val formId = call.field("formId").orEmpty()
            val rows = table(name).filter { row ->
                (formId.isEmpty() || row.str("formId") == formId) && when (call.field("type")) {
                    "3" -> row.str("checkStatus") == "1" && row.str("examineUserId") == me
                    "4" -> row.str("createUserId") == me && row.str("examineUserId") != null
                    "5" -> false
                    else -> row.str("checkStatus") == "0" && row.str("examineUserId") == me
                }
            }.map { row ->
                val id = row.str(key)
                buildJsonObject {
                    put("auditId", "${call.field("formCode")}-$id")
                    put("businessId", id)
                    put("taskId", "task-$id")
                    put("formId", row.str("formId") ?: call.field("formCode"))
                    // the status label of the item, which the list colours: an approved one has ended
                    put("type", if (row.str("checkStatus") == "1") "已结束" else checkLabels[row.str("checkStatus")])
                    put("approvalName", row.str("contractName") ?: row.str("number") ?: row.str("invoiceApplyNumber") ?: row.str("templateName"))
                    // an office request's reason is the first field of its form
                    put("businessName", row.str("customerName") ?: row.str("content")?.let { (Json.parseToJsonElement(it) as? JsonObject)?.values?.firstOrNull()?.jsonPrimitive?.content })
                    put("createUser", row.str("createUserName"))
                    put("currentActivityName", checkLabels[row.str("checkStatus")])
                }
            }
            CrmEndpoints.page(call, rows)
        }
        // one record's approval process, and the approver's answer to it, which settles its check status
        guardedPrefix("adminFormJson/byFormCodeprocess/") { call ->
            val (type, id) = call.path.removePrefix("adminFormJson/byFormCodeprocess/").split("/")
            val (name, key) = approvalTable(type)
            val row = table(name).firstOrNull { it.str(key) == id } ?: throw Refused(500, "审批不存在")
            val status = row.str("checkStatus")
            val approver = table("users").firstOrNull { it.str("userId") == row.str("examineUserId") }?.str("realname")
            buildJsonObject {
                if (status != "0") put("endFlag", if (status == "1") "审核通过" else "审核拒绝")
                put("info", buildJsonObject { put("processInstanceId", "$type-$id"); put("formCode", type) })
                put("list", JsonArray(listOf(buildJsonObject {
                    put("name", "审批人"); put("type", "会签"); put("people", approver ?: "")
                    put("exam", checkLabels[status] ?: "")
                    // the approver, with the comment given once the step is answered
                    put("list", JsonArray(listOf(buildJsonObject {
                        put("assignee", approver); put("exam", checkLabels[status]); put("name", "审批人")
                        put("third_user_id", row.str("examineUserId")); put("type", "会签")
                        put("comment", if (status == "0") null else row.str("examineRemark"))
                    })))
                })))
            }
        }
        listOf("agree" to "1", "refuse" to "2").forEach { (answer, status) ->
            guarded("processTemplate/$answer") { call ->
                val (type, id) = call.field("processInstanceId").orEmpty().split("-", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val (name, key) = approvalTable(type)
                val rows = table(name)
                val index = rows.indexOfFirst { it.str(key) == id && it.str("checkStatus") == "0" && it.str("examineUserId") == call.userId.toString() }
                if (index < 0) throw Refused(500, "无待审核任务")
                rows[index] = rows[index].with("checkStatus" to status, "examineRemark" to call.field("comments"))
                JsonNull
            }
        }
        // the business registry: companies by part of their name, and one company's record
        guarded("api/enterprise/wildcard") { call ->
            val name = call.field("companyName").orEmpty()
            JsonArray(table("enterprises").filter { name.isNotEmpty() && name in it.str("companyName").orEmpty() }
                .map { buildJsonObject { put("companyName", it.str("companyName")); put("creditCode", it.str("creditCode")) } })
        }
        guarded("api/enterprise/baseInfo") { call ->
            table("enterprises").firstOrNull { it.str("companyName") == call.field("companyName") } ?: throw Refused(500, "未找到该企业")
        }
        // the duplicate check: customers whose names hold the one asked about
        guarded("crmCustomer/dataCheck") { call ->
            val name = call.field("name").orEmpty()
            JsonArray(table("customers").filter { name.isNotEmpty() && name in it.str("customerName").orEmpty() }.map {
                buildJsonObject {
                    put("id", it.long("customerId")); put("name", it.str("customerName")); put("createTime", it.str("createTime"))
                    put("ownerUserId", it.long("ownerUserId")); put("ownerUserName", it.str("ownerUserName")); put("type", 2)
                    put("lastTime", it.str("lastTime")); put("poolName", table("pools").firstOrNull { p -> p.str("poolId") == it.str("poolId") }?.str("poolName"))
                }
            })
        }
        guarded("feedback/add") { call ->
            table("feedback") += buildJsonObject { put("userId", call.userId); put("content", call.field("content")) }
            kotlinx.serialization.json.JsonPrimitive(true)
        }
    }
}

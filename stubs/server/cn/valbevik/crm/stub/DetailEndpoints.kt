/*
 * The CRM server stand-in's record detail: the field heads and the record (a customer's with its
 * totals), the related records of the detail tabs and a contract's product lines, the operation
 * records (an add or an edit through the forms makes one too), and the bottom bar's actions
 * (delete, convert a lead, reassign, move to a pool, mark a deal), each of which changes the store
 * and is recorded.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object DetailEndpoints {
    /** the detail url of each type, its table, its id field and its follow-up type */
    val types = mapOf(
        "crmLeads" to Triple("leads", "leadsId", "1"),
        "crmCustomer" to Triple("customers", "customerId", "2"),
        "crmContacts" to Triple("contacts", "contactsId", "3"),
        "crmProduct" to Triple("products", "productId", "4"),
        "crmBusiness" to Triple("business", "businessId", "5"),
        "crmContract" to Triple("contracts", "contractId", "6"),
        "crmReceivables" to Triple("receivables", "receivablesId", "7"),
        "crmInvoice" to Triple("invoices", "invoiceId", "18"),
    )

    /** the type that the app names a type's operation records by: "leads", "customer"... */
    fun recordType(url: String) = url.removePrefix("crm").lowercase()

    fun register(server: CrmServer) = with(server) {
        guarded("formHead/list") { call -> JsonArray(table("formHeads").filter { it.str("formCode") == (call.body as? JsonPrimitive)?.content }) }
        guarded("crmActionRecord/queryRecordOptions") { JsonArray(table("recordOptions").map { JsonPrimitive(it.str("name")) }) }
        // operation records, under the type that the app names them by: "leads", "customer"...
        guarded("crmActionRecord/queryRecordList") { call ->
            JsonArray(table("actionRecords").filter { it.str("actionId") == call.field("actionId") && it.str("types") == call.field("types") }.reversed())
        }
        types.forEach { (url, type) ->
            val (name, idField) = type
            val recordType = recordType(url)
            guardedPrefix("$url/queryById/") { call ->
                val row = table(name).firstOrNull { it.str(idField) == call.path.substringAfterLast('/') } ?: throw Refused(500, "数据不存在")
                // a customer's header totals: the money of its contracts and of its receivables
                if (name != "customers") row else row.with("contractNum" to total("contracts", row), "receivablesNum" to total("receivables", row))
            }
            guarded("$url/deleteByIds") { call ->
                val ids = ids(call)
                table(name).removeAll { it.str(idField) in ids }
                JsonNull
            }
            guarded("$url/changeOwnerUser") { call ->
                val owner = table("users").firstOrNull { it.str("userId") == call.field("ownerUserId") } ?: throw Refused(500, "请选择负责人")
                update(name, idField, ids(call)) { row ->
                    record(call, recordType, row.str(idField), "将负责人变更为${owner.str("realname")}")
                    row.with("ownerUserId" to owner.long("userId"), "ownerUserName" to owner.str("realname"))
                }
                JsonNull
            }
        }
        guarded("crmLeads/transfer") { call ->
            val ids = ids(call)
            table("leads").filter { it.str("leadsId") in ids }.forEach { lead ->
                val customerId = (table("customers").mapNotNull { it.long("customerId") }.maxOrNull() ?: 0) + 1
                table("customers") += JsonObject(table("customers").first().mapValues { JsonNull } + lead.filterKeys { it in table("customers").first() })
                    .with("customerId" to customerId, "customerName" to lead.str("leadsName"), "dealStatus" to "0", "poolId" to null)
                record(call, "customer", customerId.toString(), "由线索转化为客户")
            }
            table("leads").removeAll { it.str("leadsId") in ids }
            JsonNull
        }
        guarded("crmCustomer/updateCustomerByIds") { call ->
            val poolId = call.field("poolId")
            update("customers", "customerId", ids(call)) { row ->
                record(call, "customer", row.str("customerId"), "放入公海")
                row.with("poolId" to poolId?.toInt(), "poolTime" to now(), "preOwnerUserId" to row.long("ownerUserId"), "ownerUserId" to null, "ownerUserName" to null)
            }
            JsonNull
        }
        guarded("crmCustomer/setDealStatus") { call ->
            update("customers", "customerId", listOf(call.query["ids"])) { row ->
                record(call, "customer", row.str("customerId"), "将成交状态改为已成交")
                row.with("dealStatus" to call.query["dealStatus"], "dealTime" to now())
            }
            JsonNull
        }
        // a customer's invoice details (title, tax number, bank)
        guarded("crmInvoice/saveInvoiceInfo") { call ->
            val user = table("users").first { it.long("userId") == call.userId }
            table("invoiceInfos") += (call.body as JsonObject).with(
                "infoId" to table("invoiceInfos").size + 1, "createTime" to now(),
                "ownerUserId" to call.userId, "ownerUserName" to user.str("realname"),
            )
            JsonNull
        }
        guarded("crmCustomer/queryInvoiceInfo") { call -> related(call, "invoiceInfos", "customerId") }
        // the related records of a customer, and the invoices of a contract
        guarded("crmCustomer/queryContacts") { call -> related(call, "contacts", "customerId") }
        guarded("crmCustomer/queryContract") { call -> related(call, "contracts", "customerId") }
        guarded("crmCustomer/queryBusiness") { call -> related(call, "business", "customerId") }
        guarded("crmCustomer/queryInvoice") { call -> related(call, "invoices", "customerId") }
        guarded("crmCustomer/queryReceivables") { call -> related(call, "receivables", "customerId", ::receivable) }
        guarded("crmContract/qureyReceivablesListByContractId") { call -> related(call, "receivables", "contractId", ::receivable) }
        // a contract's product lines, each with its product and its amounts
        guarded("crmContract/contractItem") { call ->
            CrmEndpoints.page(call, table("contractItems").filter { it.str("contractId") == call.field("headerId") }.map { line ->
                val product = table("products").first { it.str("productId") == line.str("productId") }
                val allPrice = line.str("unitPrice")!!.toDouble() * line.str("operNumber")!!.toDouble()
                line.with(
                    "name" to product.str("name"), "barCode" to product.str("num"), "unit" to product.str("unit"), "remark" to product.str("description"),
                    "allPrice" to allPrice, "taxMoney" to allPrice * line.str("taxRate")!!.toDouble() / 100, "preNumber" to line["operNumber"],
                    "materialExtendId" to product.long("productId"), "imgName" to "", "color" to "", "model" to "", "standard" to "",
                    "enableBatchNumber" to "0", "enableSerialNumber" to "0", "expirationDate" to "", "op" to 1, "weight" to 0,
                )
            })
        }
        guarded("crmContract/qureyInvoiceListByContractId") { call -> related(call, "invoices", "contractId") }
    }

    private fun ids(call: Call): List<String?> = when (val body = call.body) {
        is JsonArray -> body.map { it.jsonPrimitive.content }
        is JsonObject -> body["ids"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        else -> emptyList()
    }

    private fun CrmServer.update(name: String, idField: String, ids: List<String?>, change: (JsonObject) -> JsonObject) {
        val rows = table(name)
        rows.indices.filter { rows[it].str(idField) in ids }.forEach { rows[it] = change(rows[it]) }
    }

    private fun CrmServer.related(call: Call, name: String, key: String, shown: (JsonObject) -> JsonObject = { it }): JsonElement {
        val id = (call.body as? JsonObject)?.str(key)
        return CrmEndpoints.page(call, table(name).filter { it.str(key) == id }.map(shown))
    }

    /** a receivable as the detail tabs read it: its number and money under their names there */
    private fun receivable(row: JsonObject) = row.with("receivablesNum" to row.str("number"), "receivablesMoney" to row["money"])

    /** the money of a customer's records in the table */
    private fun CrmServer.total(name: String, customer: JsonObject) =
        table(name).filter { it.str("customerId") == customer.str("customerId") }.sumOf { it.str("money")?.toDouble() ?: 0.0 }


    /** an operation record of the record, by the caller: one line for each change */
    fun CrmServer.record(call: Call, types: String, actionId: String?, vararg content: String) {
        val user = table("users").first { it.long("userId") == call.userId }
        table("actionRecords") += buildJsonObject {
            put("id", table("actionRecords").size + 1)
            put("actionId", actionId?.toInt())
            put("types", types)
            put("behavior", 2)
            put("content", JsonArray(content.map(::JsonPrimitive)))
            put("createTime", now())
            put("createUserId", call.userId)
            put("createThirdUserId", JsonNull)
            put("detail", content.joinToString("；"))
            put("ipAddress", "127.0.0.1")
            put("realname", user.str("realname"))
        }
    }
}

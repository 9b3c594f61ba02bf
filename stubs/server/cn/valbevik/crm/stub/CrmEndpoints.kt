/*
 * The CRM server stand-in's records: the scenes, pools and filter fields of each list, and the
 * paged lists themselves, narrowed by scene, pool, search text and filters and sorted as asked.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object CrmEndpoints {
    /** each list's path, and the table it reads */
    val lists = mapOf(
        "crmLeads/queryList" to "leads",
        "crmCustomer/queryList" to "customers",
        "crmCustomerPool/queryPageList" to "customers",
        "crmContacts/queryList" to "contacts",
        "crmProduct/queryProductList" to "products",
        "crmBusiness/queryList" to "business",
        "crmContract/queryList" to "contracts",
        "crmReceivables/queryList" to "receivables",
        "crmInvoice/queryPageList" to "invoices",
    )

    fun register(server: CrmServer) = with(server) {
        guarded("crmScene/queryScene") { call -> JsonArray(table("scenes").filter { it.str("type") == call.field("type") }) }
        guarded("crmCustomerPool/queryPoolNameList") { JsonArray(table("pools")) }
        table("formDesigns").forEach { form ->
            guarded("adminFormJson/byFormCode/${form.str("formCode")}") { form }
        }
        lists.forEach { (path, name) ->
            guarded(path) { call -> page(call, records(call, name, inPool = path.startsWith("crmCustomerPool"))) }
        }
    }

    /** the table's rows that the request's scene, pool, search and filters keep, in its order */
    fun CrmServer.records(call: Call, name: String, inPool: Boolean = false): List<JsonObject> {
        val request = call.body as? JsonObject ?: JsonObject(emptyMap())
        val me = call.userId.toString()
        val scene = table("scenes").firstOrNull { it.str("sceneId") == request.str("sceneId") }?.str("data")
        val subordinates = table("users").filter { it.str("parentId") == me }.map { it.str("userId") }
        val search = request.str("search").orEmpty()
        val filters = request["searchList"]?.let { it as? JsonArray }.orEmpty().map { it.jsonObject }
            .filter { it["values"]?.jsonArray?.isNotEmpty() == true }
        val rows = table(name).filter { row ->
            (if (name == "customers") (row.str("poolId") != null) == inPool && (!inPool || row.str("poolId") == request.str("poolId")) else true) &&
                when (scene) {
                    "mine" -> row.str("ownerUserId") == me
                    "sub" -> row.str("ownerUserId") in subordinates
                    else -> true
                } &&
                (search.isEmpty() || row.values.any { it is JsonPrimitive && it.isString && search in it.content }) &&
                filters.all { matches(row, it) }
        }
        val sortField = camel(request.str("sortField") ?: "create_time")
        val sorted = rows.sortedBy { it.str(sortField).orEmpty() }
        return if (request.str("order") == "2") sorted.reversed() else sorted
    }

    /** one filter: "3" holds the text, "11" lies in the date range, any other equals one of the values */
    private fun matches(row: JsonObject, filter: JsonObject): Boolean {
        val value = row.str(camel(filter.str("name").orEmpty())).orEmpty()
        val values = filter["values"]!!.jsonArray.map { it.jsonPrimitive.content }
        return when (filter.str("type")) {
            "3" -> values.any { value.contains(it) }
            "11" -> value.take(10) >= values.first().take(10) && value.take(10) <= values.last().take(10)
            else -> value in values
        }
    }

    /** snake_case field names, as the filters send them, in the records' camelCase */
    fun camel(name: String) = name.split('_').mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercase() } }.joinToString("")

    /** a page of rows, as the app's NetworkPageData */
    fun page(call: Call, rows: List<JsonObject>): JsonElement {
        val request = call.body as? JsonObject
        val limit = request?.str("limit")?.toInt() ?: 10
        val page = request?.str("page")?.toInt() ?: 1
        val totalPage = (rows.size + limit - 1) / limit
        return buildJsonObject {
            put("list", JsonArray(rows.drop((page - 1) * limit).take(limit)))
            put("pageNumber", page)
            put("pageSize", limit)
            put("totalRow", rows.size)
            put("totalPage", totalPage)
            put("firstPage", page == 1)
            put("lastPage", page >= totalPage)
        }
    }
}

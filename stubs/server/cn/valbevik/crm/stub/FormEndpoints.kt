/*
 * The CRM server stand-in's forms: a record added or edited through its type's form design. The
 * form's values, keyed by field id, are kept as the record's jsondata and its fd_ fields, and
 * each one is also written to the record field that the design names. Each add, and each edit
 * that changes a value, is an operation record of the record.
 */
package cn.valbevik.crm.stub

import cn.valbevik.crm.stub.DetailEndpoints.record
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object FormEndpoints {
    /** each type's detail url, its add path and its form code */
    private val forms = mapOf(
        "crmLeads" to ("crmLeads/addCustom" to "leads"),
        "crmCustomer" to ("crmCustomer/add" to "customer"),
        "crmContacts" to ("crmContacts/add" to "contacts"),
        "crmProduct" to ("crmProduct/add" to "product"),
        "crmBusiness" to ("crmBusiness/add" to "business"),
        "crmContract" to ("crmContract/add" to "contract"),
        "crmReceivables" to ("crmReceivables/add" to "receivables"),
    )

    fun register(server: CrmServer) = with(server) {
        forms.forEach { (url, form) ->
            val (addPath, formCode) = form
            val (name, idField) = DetailEndpoints.types.getValue(url)
            val recordType = DetailEndpoints.recordType(url)
            // the seeded records carry their values as a form would have saved them
            val rows = table(name)
            rows.replaceAll { row -> if (row.str("jsondata") != null) row else saved(row, formCode) }
            guarded(addPath) { call ->
                val user = table("users").first { it.long("userId") == call.userId }
                val id = (table(name).mapNotNull { it.long(idField) }.maxOrNull() ?: 0) + 1
                val blank = JsonObject(table(name).firstOrNull()?.mapValues { JsonNull } ?: emptyMap())
                val added = filled(blank, formCode, call)
                table(name) += added.with(
                    idField to id, "batchId" to UUID.randomUUID().toString().replace("-", ""),
                    "ownerUserId" to call.userId, "ownerUserName" to user.str("realname"),
                    "createUserId" to call.userId, "createUserName" to user.str("realname"),
                    "createTime" to now(), "updateTime" to now(), "tenantId" to 1,
                )
                record(call, recordType, id.toString(), "新建了${added.str(designNames(formCode).keys.first()!!)}")
                JsonNull
            }
            guarded("$url/update") { call ->
                val rows = table(name)
                val index = rows.indexOfFirst { it.str(idField) == call.field("id") }
                if (index < 0) throw Refused(500, "数据不存在")
                val old = rows[index]
                rows[index] = filled(old, formCode, call).with("updateTime" to now())
                val changes = designLabels(formCode).filter { (id, _) -> old.str(id!!) != rows[index].str(id) }
                    .map { (id, label) -> "将${label}由${old.str(id!!) ?: "空"}修改为${rows[index].str(id)}" }
                if (changes.isNotEmpty()) record(call, recordType, call.field("id"), *changes.toTypedArray())
                JsonNull
            }
        }
    }

    private fun CrmServer.saved(row: JsonObject, formCode: String): JsonObject {
        val names = designNames(formCode)
        val content = JsonObject(names.mapNotNull { (id, name) -> row[CrmEndpoints.camel(name ?: return@mapNotNull null)]?.let { id!! to it } }.toMap())
        return named(row.with(*content.entries.map { it.key to it.value }.toTypedArray(), "jsondata" to content.toString()), names)
    }

    /** the customer field's fd_ value is the customer's name, which the edit form shows; jsondata keeps its id */
    private fun named(record: JsonObject, names: Map<String?, String?>) =
        names.entries.firstOrNull { it.value == "customer_id" }?.let { record.with(it.key!! to record.str("customerName")) } ?: record

    private fun CrmServer.designNames(formCode: String) = design(formCode).associate { it.str("id") to it.str("name") }

    private fun CrmServer.designLabels(formCode: String) = design(formCode).associate { it.str("id") to it.str("label") }

    private fun CrmServer.design(formCode: String): List<JsonObject> {
        val design = table("formDesigns").first { it.str("formCode") == formCode }
        return Json.parseToJsonElement(design.str("content")!!).jsonObject["list"]!!.jsonArray.map { it.jsonObject }
    }

    /**
     * The record with the form's values: as jsondata, as fd_ fields, and under the designed names;
     * a chosen customer (customer_id) also gives the record its customer's name.
     */
    private fun CrmServer.filled(record: JsonObject, formCode: String, call: Call): JsonObject {
        val content = (call.body as JsonObject)["content"]!!.jsonObject
        val names = designNames(formCode)
        val fields = content.mapNotNull { (id, value) -> names[id]?.let { CrmEndpoints.camel(it) to value } }
        val values = content.map { (id, value) -> id to (if (value is JsonPrimitive) value else JsonPrimitive(value.toString())) }
        val customer = fields.firstOrNull { it.first == "customerId" }?.let { (_, id) -> table("customers").firstOrNull { it.str("customerId") == id.jsonPrimitive.content } }
        return record.with(*(fields + values).toTypedArray(), "jsondata" to JsonObject(content).toString())
            .let { if (customer == null) it else named(it.with("customerName" to customer.str("customerName")), names) }
    }

}

/*
 * The CRM server stand-in's OA approvals: the request templates of the Manage tab, a template's
 * form, and a filled request, which waits for the requester's superior (or the requester at the top).
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

object WorkEndpoints {
    fun register(server: CrmServer) = with(server) {
        guarded("processTemplate/getOaExamineList") { JsonArray(table("processTemplates").filter { it.str("isStop") != "true" }) }
        guardedPrefix("adminFormJson/view/") { call ->
            val id = call.path.removePrefix("adminFormJson/view/")
            table("formDesigns").firstOrNull { it.str("id") == id } ?: throw Refused(500, "表单不存在")
        }
        guarded("workExamine/save") { call ->
            val me = table("users").first { it.str("userId") == call.userId.toString() }
            val template = table("processTemplates").firstOrNull { it.str("formId") == call.field("formId") } ?: throw Refused(500, "审批流程不存在")
            val works = table("works")
            val content = call.body.jsonObject["content"] ?: JsonNull
            val id = works.size + 1
            works += JsonObject(emptyMap()).with(
                "id" to id, "examineId" to id, "formId" to call.field("formId")?.toLong(), "processId" to call.field("processId"),
                "processInstanceId" to "work-$id", "batchId" to java.util.UUID.randomUUID().toString().replace("-", ""),
                "templateName" to template.str("templateName"), "content" to content.toString(), "jsondata" to content.toString(),
                "checkStatus" to "0", "currentActivityName" to "待审核", "createTime" to now(),
                "createUserId" to call.userId, "createUserName" to me.str("realname"), "realname" to me.str("realname"),
                "examineUserId" to (me.str("parentId")?.takeIf { it != "0" } ?: call.userId.toString()),
            )
            JsonNull
        }
        // a request's form fields, and the request with each field's value under the field's id
        guardedPrefix("formHead/getbyId/") { call ->
            val design = table("formDesigns").firstOrNull { it.str("id") == call.path.substringAfterLast('/') } ?: throw Refused(500, "表单不存在")
            JsonArray(Json.parseToJsonElement(design.str("content")!!).jsonObject["list"]!!.jsonArray.map {
                buildJsonObject { put("id", it.jsonObject.str("id")); put("label", it.jsonObject.str("label")) }
            })
        }
        guardedPrefix("workExamine/queryById/") { call ->
            val row = table("works").firstOrNull { it.str("id") == call.path.substringAfterLast('/') } ?: throw Refused(500, "数据不存在")
            JsonObject(row + Json.parseToJsonElement(row.str("content")!!).jsonObject)
        }
    }
}

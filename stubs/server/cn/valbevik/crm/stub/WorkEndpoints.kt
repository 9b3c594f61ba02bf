/*
 * The CRM server stand-in's OA approvals: the request templates of the Manage tab, a template's
 * form, and a filled request, which waits for the requester's superior (or the requester at the top).
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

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
            works += JsonObject(emptyMap()).with(
                "id" to works.size + 1, "formId" to call.field("formId"), "processId" to call.field("processId"),
                "templateName" to template.str("templateName"), "content" to (call.body.jsonObject["content"] ?: JsonNull).toString(),
                "checkStatus" to "0", "createUserId" to call.userId, "createUserName" to me.str("realname"),
                "examineUserId" to (me.str("parentId")?.takeIf { it != "0" } ?: call.userId.toString()),
            )
            JsonNull
        }
    }
}

/*
 * The CRM server stand-in's OA approvals: the request templates of the Manage tab.
 */
package cn.valbevik.crm.stub

import kotlinx.serialization.json.JsonArray

object WorkEndpoints {
    fun register(server: CrmServer) = with(server) {
        guarded("processTemplate/getOaExamineList") { JsonArray(table("processTemplates").filter { it.str("isStop") != "true" }) }
    }
}

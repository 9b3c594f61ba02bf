/*
 * Holds one process template record from a response as plain values, with no behavior of its own.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

/**
 * Properties are nullable but have no defaults, so a JSON null decodes, but a missing key fails
 * unless the Json configuration allows it; memberUserList must arrive as text, not an array.
 */
@Serializable
data class ProcessInfo(
    val templateId: String?,
    val flag: String?,
    val templateName: String?,
    val process: String?,
    val icon: String?,
    val background: String?,
    val remark: String?,
    val isStop: Boolean?,
    val created: Long?,
    val createUser: String?,
    val createTime: String?,
    val logo: String?,
    val processDefinitionId: String?,
    val tenantId: Long?,
    val processId: String?,
    val processKey: String?,
    val formCode: String?,
    val objName: String?,
    val type: Int?,
    val delFlag: Int?,
    val formId: String?,
    val settings: String?,
    val processInstanceId: String?,
    val content: String?,
    val memberUserId: String?,
    val memberUserList: String?
)

package cn.valbevik.crm.core.model.manage

import kotlinx.serialization.Serializable

/**
 * 审批流程
 */
@Serializable
data class ProcessForm(
    val background: String, // 背景
    val content: String?=null,
    val createTime: String, // 创建时间
    val createUser: String?=null, // 创建人
    val created: String?=null,
    val delFlag: Int?=null,
    val flag: String?=null,
    val formCode: String?=null,
    val formId: String, // 表单id
    val icon: String, // 表单图标
    val isStop: Boolean, // 流程停用状态
    val logo: String?=null, // 表单图标
    val memberUserId: String?=null,
    val memberUserList: List<String>?=null,
    val objName: String?=null,
    val process: String?=null,
    val processDefinitionId: String?=null,
    val processId: String, // 流程id
    val processInstanceId: String?=null,
    val processKey: String?=null,
    val remark: String,
    val settings: String?=null,
    val templateId: String,
    val templateName: String,
    val tenantId: String?=null,
    val type: String?=null
)

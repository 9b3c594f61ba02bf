package cn.valbevik.crm.core.model.handle

import kotlinx.serialization.Serializable

/**
 *@Description 审批单传递数据类
 */

@Serializable
data class ApprovesList(
    val formId: String,  //表单的formID
    val templateName:String
)

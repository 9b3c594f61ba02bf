package cn.valbevik.crm.core.model.handle

import kotlinx.serialization.Serializable

/**
 * 审批列表的一项
 */
@Serializable
data class ApprovalModel(
    val auditId: String? = null,
    val businessId: String? = null,
    val taskId: String? = null,
    val formId: String? = null,
    val type: String? = null,
    val approvalName: String? = null,
    val businessName: String? = null,
    val createUser: String? = null,
    val currentActivityName: String? = null,
)

package cn.valbevik.crm.core.model.handle

import kotlinx.serialization.Serializable

/**
 * 待办事项数量：今日需联系的线索、客户，待我审批的合同、回款、发票与办公审批
 */
@Serializable
data class MessageNum(
    val todayLeads: Int = 0,
    val todayCustomer: Int = 0,
    val checkContract: Int = 0,
    val checkReceivables: Int = 0,
    val checkInvoice: Int = 0,
    val checkWork: Int = 0,
)

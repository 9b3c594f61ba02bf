/*
 * Holds one invoice record for a CRM detail as a serializable data class; only invoiceTitle is
 * non-nullable.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * By default, kotlinx.serialization requires every field without a default, including nullable
 * ones like infoId, to be present when decoding.
 */
@Serializable
data class InvoiceInfo(
    val titleType: String? = null,   // 抬头属性
    val infoId: Int?,                // 	发票ID
    val depositBank: String?,        // 	开户银行
    val depositAddress: String?,     // 	开户地址
    val taxNumber: String?,          // 	税号
    val telephone: String?,          // 	电话
    val remark: String? = null,      // 	备注
    val createTime: String?,         // 	创建时间
    val depositAccount: String?,     // 	开户账号
    val ownerUserId: Long?,
    val ownerUserName: String?,      // 	负责人
    val invoiceTitle: String,        // 	公司名称
    val createThirdUserId: String? = null,
)

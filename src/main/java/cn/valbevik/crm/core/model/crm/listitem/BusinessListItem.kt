/*
 * Holds one business entry of a list as an immutable value that kotlinx.serialization can encode
 * and decode, and implements CrmListItem so it can be used wherever that type is expected.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * Only createUserName and customerName lack defaults, so decoding throws a MissingFieldException
 * when either key is absent, while every other property falls back to null.
 */
@Serializable
data class BusinessListItem(
    val lastTime: String? = null,
    val discountRate: Double? = null,
    val createUserId: Long? = null,
    val jsondata: String? = null,
    val totalPrice: Double? = null,
    val nextTime: String? = null,
    val lastContent: String? = null,
    val businessId: Int? = null,
    val businessName: String? = null,
    val remark: String? = null,
    val createUserName: String,
    val roUserId: String? = null,
    val ownerDeptId: String? = null,
    val batchId: String? = null,
    val ownerThirdUserId: String? = null,
    val customerId: Int? = null,
    val contactsId: Int? = null,
    val statusRemark: String? = null,
    val dealDate: String? = null,
    val ownerUserName: String? = null,
    val createThirdUserId: String? = null,
    val updateTime: String? = null,
    val isEnd: Int? = null,
    val customerName: String,
    val rwUserId: String? = null,
    val followup: String? = null,
    val statusId: Int? = null,
    val money: Double? = null,
    val createTime: String? = null,
    val ownerUserId: Long? = null,
    val tenantId: Long? = null,
    val typeId: Int? = null,
    val status: Int? = null
) : CrmListItem

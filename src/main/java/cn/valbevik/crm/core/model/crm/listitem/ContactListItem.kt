/*
 * Holds one contact row of a CRM list as a serializable data class, keeping the times and the
 * jsondata payload as plain strings, not parsed values.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * Only createUserName has no default, so decoding input without that key fails, while every other
 * missing key decodes to null.
 */
@Serializable
data class ContactListItem(
    val lastTime: String?= null,
    val createUserId: Long?= null,
    val jsondata: String?= null,
    val nextTime: String?= null,
    val createUserName: String,
    val remark: String?= null,
    val batchId: String?= null,
    val ownerDeptId: String?= null,
    val contactsName: String?= null,
    val post: String?= null,
    val ownerThirdUserId: String?= null,
    val contactsId: Int?= null,
    val customerId: Int?= null,
    val ownerUserName: String?= null,
    val createThirdUserId: String?= null,
    val email: String?= null,
    val address: String?= null,
    val mobile: String?= null,
    val telephone: String?= null,
    val updateTime: String?= null,
    val customerName: String?= null,
    val createTime: String?= null,
    val ownerUserId: Long?= null,
    val tenantId: Long?= null,
    val policymakers: String?= null,
) : CrmListItem

/*
 * Holds one lead row of a CRM list as an immutable record that kotlinx.serialization can encode
 * and decode, and that counts as a CrmListItem.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * Only leadsId has no default, so decoding input that lacks it fails, while any other absent key
 * decodes to null; time fields stay unparsed strings, and user IDs mix Long and String types.
 */
@Serializable
data class LeadListItem(
    val lastTime: String? = null,
    val createUserId: Long? = null,
    val jsondata: String? = null,
    val nextTime: String? = null,
    val lastContent: String? = null,
    val remark: String? = null,
    val roUserId: Long? = null,
    val createUserName: String? = null,
    val ownerDeptId: String? = null,
    val batchId: String? = null,
    val content: String? = null,
    val activityId: String? = null,
    val leadsId: Int,
    val leadsName: String? = null,
    val remindTime: String? = null,
    val ownerThirdUserId: String? = null,
    val customerId: Int? = null,
    val isTransform: Int? = null,
    val ownerUserName: String? = null,
    val createThirdUserId: String? = null,
    val email: String? = null,
    val address: String? = null,
    val mobile: String? = null,
    val telephone: String? = null,
    val updateTime: String? = null,
    val isReceive: Int? = null,
    val rwUserId: String? = null,
    val followup: Int? = null,
    val createTime: String? = null,
    val ownerUserId: Long? = null,
    val tenantId: Long? = null
) : CrmListItem

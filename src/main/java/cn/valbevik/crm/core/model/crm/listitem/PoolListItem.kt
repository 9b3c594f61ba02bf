package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * 客户公海池列表项
 */
@Serializable
data class PoolListItem(
    val lastTime: String? = null,
    val createUserId: Long,
    val nextTime: String? = null,
    val lastContent: String? = null,
    val createUserName: String,
    val ownerDeptId: String? = null,
    val activityId: Int? = null,
    val beginNeedPay: Double? = null,
    val allNeedGet: Double? = null,
    val remindTime: String? = null,
    val contactsId: Int? = null,
    val createThirdUserId: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val kind: String? = null,
    val telephone: String? = null,
    val isReceive: Boolean? = null,
    val dealStatus: String? = null,
    val customerName: String,
    val beginNeedGet: Double? = null,
    val rwUserId: String? = null,
    val dealTime: String? = null,
    val preOwnerUserId: Long,
    val poolId: Int,
    val allNeedPay: Double? = null,
    val status: Int? = null,
    val jsondata: String? = null,
    val remark: String? = null,
    val roUserId: String? = null,
    val batchId: String,
    val content: String? = null,
    val isLock: Int? = null,
    val poolTime: String,
    val ownerThirdUserId: String? = null,
    val customerId: Int,
    val ownerUserName: String? = null,
    val email: String? = null,
    val website: String? = null,
    val address: String? = null,
    val mobile: String? = null,
    val updateTime: String? = null,
    val receiveTime: String? = null,
    val followup: Int? = null,
    val createTime: String,
    val ownerUserId: Long? = null,
    val tenantId: Long,
    val detailAddress: String? = null,
    val location: String? = null
) : CrmListItem

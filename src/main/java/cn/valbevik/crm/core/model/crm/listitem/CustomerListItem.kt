/*
 * Holds one customer row for a CRM list, covering contact details, ownership, deal and pool state,
 * location and money totals. kotlinx.serialization generates its encoder and decoder, and it is
 * exposed as a CrmListItem so it can sit beside other list item types.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * With default Json settings, decoding fails if any key without a default is missing, even a
 * nullable one like lat or status. Keys with defaults may be left out. Only customerName,
 * createUserName, ownerUserName and customerId must hold non-null values.
 */
@Serializable
data class CustomerListItem(
    val lastTime: String?,
    val createUserId: Long?,
    val nextTime: String? = null,
    val lastContent: String? = null,
    val selectedProvince: String? = null,
    val createUserName: String,
    val source: String? = null,
    val ownerDeptId: String?,
    val activityId: Int? = null,
    val beginNeedPay: String? = null,
    val allNeedGet: String? = null,
    val remindTime: String? = null,
    val contactsId: Int? = null,
    val createThirdUserId: String? = null,
    val lat: String?,
    val lng: String?,
    val level: String? = null,
    val kind: String? = null,
    val telephone: String?,
    val isReceive: Int? = null,
    val dealStatus: String?,
    val customerName: String,
    val beginNeedGet: String? = null,
    val rwUserId: String?,
    val dealTime: String? = null,
    val preOwnerUserId: Long? = null,
    val poolId: String? = null,
    val allNeedPay: String? = null,
    val status: Int?,
    val jsondata: String?,
    val remark: String?,
    val roUserId: String?,
    val batchId: String?,
    val content: String? = null,
    val isLock: Int?,
    val poolTime: String? = null,
    val ownerThirdUserId: String? = null,
    val customerId: Int,
    val ownerUserName: String,
    val email: String? = null,
    val website: String?,
    val address: String? = null,
    val mobile: String?,
    val updateTime: String?,
    val receiveTime: String?,
    val followup: Int? = null,
    val createTime: String? = null,
    val ownerUserId: Long?,
    val tenantId: Long?,
    val detailAddress: String?,
    val location: String?,
    val contractNum: Double? = null,
    val contactsMobile: String? = null,
    val contactsName: String? = null,
    val receivablesNum: Double? = null
) : CrmListItem

/*
 * Holds one contract row of a CRM list as a kotlinx.serialization data class that implements
 * CrmListItem, so it can be decoded from serialized data and handled wherever list items are
 * expected. Money amounts and discounts are Double values, while dates and times stay as plain
 * strings.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * Every property except createUserName defaults to null, so input may leave those fields out.
 * Input without createUserName fails to decode, because it has no default.
 */
@Serializable
data class ContractListItem(
    val lastTime: String? = null,
    val discountRate: Double? = null,
    val createUserId: Long? = null,
    val num: String? = null,
    val businessName: String? = null,
    val businessId: String? = null,
    val discount: Double? = null,
    val createUserName: String,
    val discountLastMoney: Double? = null,
    val ownerDeptId: String? = null,
    val contactsId: String? = null,
    val customerName: String? = null,
    val examineRecordId: String? = null,
    val rwUserId: String? = null,
    val orderDate: String? = null,
    val jsondata: String? = null,
    val totalPrice: Double? = null,
    val roUserId: String? = null,
    val remark: String? = null,
    val batchId: String? = null,
    val paymentType: String? = null,
    val checkStatus: Int? = null,
    val unreceivedMoney: Double? = null,
    val ownerThirdUserId: String? = null,
    val customerId: Int? = null,
    val ownerUserName: String? = null,
    val contractName: String? = null,
    val startTime: String? = null,
    val types: String? = null,
    val companyUserId: String? = null,
    val updateTime: String? = null,
    val discountMoney: Double? = null,
    val money: Double? = null,
    val createTime: String? = null,
    val contractId: Int? = null,
    val ownerUserId: Long? = null,
    val tenantId: Long? = null,
    val endTime: String? = null,
    val receivedMoney: Double? = null
) : CrmListItem

/*
 * Holds one receivable record in a CRM list as an immutable, serializable row that can be handled
 * through the CrmListItem type.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats each property with a null default as optional, so an absent key
 * decodes as null. Decoding fails if any of the six properties without defaults is missing:
 * createUserId, batchId, number, receivablesId, ownerUserId or tenantId.
 */
@Serializable
data class ReceivableListItem(
    val createUserId: Long,
    val jsondata: String? = null,
    val createUserName: String? = null,
    val remark: String? = null,
    val batchId: String,
    val ownerDeptId: String?  = null,
    val number: String,
    val checkStatus: Int?  = null,
    val ownerThirdUserId: String? = null,
    val customerId: Int?  = null,
    val ownerUserName: String? = null,
    val planId: String?  = null,
    val contractName: String? = null,
    val receivablesId: Int,
    val createThirdUserId: String? = null,
    val updateTime: String?  = null,
    val customerName: String? = null,
    val examineRecordId: String?  = null,
    val returnTime: String?  = null,
    val money: Double?   = null,
    val createTime: String? = null,
    val contractId: Int?  = null,
    val ownerUserId: Long,
    val tenantId: Long,
    val contractMoney: Double?    = null,
    val returnType: String?  = null,
) : CrmListItem

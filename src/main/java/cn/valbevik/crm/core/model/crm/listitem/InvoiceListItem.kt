/*
 * Holds one invoice row of a CRM list as a flat, serializable value implementing CrmListItem, with
 * its invoice, customer, contract, contact, bank and approval fields kept as received: times as
 * strings and amounts as doubles.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * The serializer generated by kotlinx.serialization maps each constructor property to a key of the
 * same name. Under default settings, properties with a null default may be absent from the input.
 * The rest, such as createUserId, invoiceMoney, customerId and updateTime, must be present, even
 * if only as null, or decoding fails.
 */
@Serializable
data class InvoiceListItem(
    val titleType: String? = null,

    val createUserId: Long?,

    val depositBank: String? = null,

    val invoiceMoney: Double?,

    val remark: String? = null,

    val createUserName: String?,

    val batchId: String?,

    val templateId: Long? = null,

    val contactsName: String? = null,

    val checkStatus: Int? = null,

    val ownerThirdUserId: String? = null,

    val customerId: Int?,

    val invoiceNumber: String? = null,

    val invoiceType: Int?,

    val ownerUserName: String? = null,

    val invoiceTitle: String?,

    val createThirdUserId: String? = null,

    val logisticsNumber: String? = null,

    val processInstanceId: String? = null,

    val depositAddress: String? = null,

    val taxNumber: String? = null,

    val telephone: String? = null,

    val updateTime: String?,

    val invoiceDate: String? = null,

    val examineRecordId: String? = null,

    val customerName: String?,

    val contactsMobile: String? = null,

    val realInvoiceDate: String? = null,

    val invoiceApplyNumber: String?,

    val createTime: String?,

    val depositAccount: String? = null,

    val contractId: Int?,

    val ownerUserId: Long?,

    val tenantId: Long?,

    val contactsAddress: String? = null,

    val invoiceId: Int?,

    val contractNum: String?,

    val contractMoney: Double?,

    val invoiceStatus: Int? = null,

    val contractName: String? = null
) : CrmListItem

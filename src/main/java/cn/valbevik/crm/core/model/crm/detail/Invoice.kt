/*
 * Holds one invoice record, with its amounts, status codes, contract and customer links and
 * billing details, as a serializable value type.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin makes a fields without a default required, so decoding fails
 * unless all nine non-null ones are present: invoiceMoney, checkStatus, invoiceApplyNumber,
 * createTime, ownerUserId, invoiceType, ownerUserName, invoiceId and invoiceStatus. The nullable
 * fields default to null, so a missing key decodes as null. Dates stay unparsed strings, and money
 * is held as Double.
 */
@Serializable
data class Invoice(
    val invoiceMoney: Double,
    val telephone: String? = null,
    val remark: String? = null,
    val invoiceDate: String? = null,
    val templateId: Long? = null,
    val checkStatus: Int,
    val realInvoiceDate: String? = null,
    val invoiceApplyNumber: String,
    val ownerThirdUserId: Long? = null,
    val createTime: String,
    val invoiceNumber: String? = null,
    val ownerUserId: Long,
    val invoiceType: Int,
    val ownerUserName: String,
    val invoiceId: Int,
    val contractNum: String? = null,
    val contractMoney: Double? = null,
    val invoiceStatus: Int,
    val logisticsNumber: String? = null,
    val titleType: String? = null,
    val createUserId: Long? = null,
    val depositBank: String? = null,
    val batchId: String? = null,
    val contactsName: String? = null,
    val customerId: Long? = null,
    val invoiceTitle: String? = null,
    val createThirdUserId: Long? = null,
    val processInstanceId: String? = null,
    val depositAddress: String? = null,
    val updateTime: String? = null,
    val examineRecordId: String? = null,
    val contactsMobile: String? = null,
    val depositAccount: String? = null,
    val contractId: Long? = null,
    val tenantId: Long? = null,
    val contactsAddress: String? = null,
    val taxNumber: String? = null
)

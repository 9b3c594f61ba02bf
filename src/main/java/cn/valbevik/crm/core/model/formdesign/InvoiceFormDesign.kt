/*
 * Holds invoice form fields as a kotlinx-serializable data class; each property has a default, so
 * a payload missing some keys still decodes.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

/**
 * Amounts, bank details, tax number, customer name, contract ID and title are var and can be
 * changed after decoding; the other fields are read-only.
 */
@Serializable
data class InvoiceFormDesign(
    var contractMoney: String = "",
    var invoiceMoney: String = "",
    val invoiceDate: String = "",
    val invoiceType: Int = 0,
    val invoiceTypeName: String = "",
    var taxNumber: String = "",
    var depositBank: String = "",
    var depositAccount: String = "",
    var depositAddress: String = "",
    val customerId: Int = 0,
    var customerName: String? = null,
    var contractId: Int = 0,
    var invoiceTitle: String = "",
) {
}

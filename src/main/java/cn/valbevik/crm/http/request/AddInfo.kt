/*
 * Holds invoice and bank details for a customer id, as a kotlinx-serializable request.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all seven keys.
 */
@Serializable
data class AddInfo(
    val invoiceTitle: String,
    val taxNumber: String,
    val depositBank: String,
    val depositAccount: String,
    val depositAddress: String,
    val telephone: String,
    val customerId: Int,
)

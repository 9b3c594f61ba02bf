/*
 * Serializable request body carrying a phone number, a code and an initPassword, all required
 * strings.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class NewPhoneReq(
    val phone: String,
    val code: String,
    val initPassword: String,
)

/*
 * Serializable request body carrying a phone number and its smscode value, encoded under those
 * property names.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginCodeReq(
    val phone: String,
    val smscode: String,
)

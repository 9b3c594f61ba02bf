/*
 * Serializable request body carrying a phone number and password, encoded under those property
 * names.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginReq(
    val phone: String,
    val password: String,
)

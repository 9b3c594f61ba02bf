/*
 * Serializable user-update body; each field defaults to null, so any may be omitted.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserInfo(
    val realname: String? = null,
    val sex: Int? = null,
    val email: String? = null,
    val clientId: String? = null
)

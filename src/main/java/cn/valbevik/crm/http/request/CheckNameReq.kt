/*
 * Holds one name string as a request payload that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class CheckNameReq(
    val name: String
)

/*
 * Holds one content string as a request payload that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class Content(
    val content: String
)

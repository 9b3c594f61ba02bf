/*
 * Serializable request body whose content field carries arbitrary named JSON values.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Values stay raw JsonElement, so nested JSON passes through unchanged.
 */
@Serializable
data class AddContentReq(
    @Contextual
    val content: Map<String, JsonElement>
)

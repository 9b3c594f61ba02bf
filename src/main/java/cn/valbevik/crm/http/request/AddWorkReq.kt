/*
 * Serializable request body carrying free-form JSON field values for a form within a process.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AddWorkReq(
    @Contextual val content: Map<String, JsonElement>,
    val formId: Long,
    val processId: Long
)

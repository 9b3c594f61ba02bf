/*
 * Labelled option whose value stays a raw JsonElement, so any JSON type decodes.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Option(
    val label: String,
    val value: JsonElement
)

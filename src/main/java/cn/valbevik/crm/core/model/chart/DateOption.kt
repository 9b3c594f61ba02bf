/*
 * Serializable holder of a text, an integer value and a type string.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class DateOption(
    val text: String,
    val value: Int,
    val type: String
)

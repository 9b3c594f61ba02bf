/*
 * Immutable kotlinx-serializable record of purview and type; neither has a default, so decoding
 * needs both.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class SearchTwo(
    val purview: Int,
    val type: String
)

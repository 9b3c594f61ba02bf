/*
 * Immutable kotlinx-serializable record; label, purview and type have no defaults, so decoding
 * needs all three.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class SearchThree(
    val label: Int,
    val purview: Int,
    val type: String
)

/*
 * Immutable kotlinx-serializable record; none of its five fields has a default, so decoding fails
 * unless all are present.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class SearchFive(
    val label:Int,
    val limit:Int,
    val page:Int,
    val purview:Int,
    val type: String
)

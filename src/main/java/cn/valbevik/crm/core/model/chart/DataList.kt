/*
 * Serializable wrapper holding one list of SaleTrend entries for kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class DataList(
    val list: List<SaleTrend>
)

/*
 * Serializable pair of DataModel values, the current data and prev.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class BulletinData(
    val data: DataModel,
    val prev: DataModel
)

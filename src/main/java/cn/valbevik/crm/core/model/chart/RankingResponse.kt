/*
 * Serializable data pairing a list of ranking items with one separate self item.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class RankingResponse(
    val ranking: List<RankingItem>, val self: RankingItem
)

/*
 * Data record for one ranked entry, read and written through kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding still succeeds when any key is missing from the
 * input.
 */
@Serializable
data class RankingItem(
    val count: Int? = null,
    val createThirdUserId: Long? = null,
    val img: String? = null,
    val money: Float? = null,
    val ownerThirdUserId: String? = null,
    val rate: Float? = null,
    val structureName: String? = null,
    val ownerUserId: Long? = null,
    val sort: Int? = null,
    val userId: String? = null,
    val realname: String? = null,
)

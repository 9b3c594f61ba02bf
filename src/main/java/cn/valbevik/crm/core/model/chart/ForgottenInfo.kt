/*
 * Holds six integer counts, serializable with kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ForgottenInfo(
    val oneMonth: Int,
    val sixMonth: Int,
    val threeMonth: Int,
    val fifteenDays: Int,
    val unContactCustomerCount: Int,
    val sevenDays: Int
)

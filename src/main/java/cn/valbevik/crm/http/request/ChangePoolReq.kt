/*
 * Serializable request body that pairs a list of string ids with a single integer poolId.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangePoolReq(
    val ids: List<String>,
    val poolId: Int,
)

/*
 * Serializable request body that pairs a list of string ids with a single ownerUserId value.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeOwnerReq(
    val ids: List<String>,
    val ownerUserId: String,
)

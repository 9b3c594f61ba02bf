/*
 * Carries the parameters of a list request (paging, search text, scene, optional filters, status,
 * sorting, pool and customer) and is decoded through kotlinx.serialization.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * Decoding fails if limit, page, search or sceneId is missing, since only the nullable fields have
 * defaults; page, sceneId and customerId are var, so they can be reassigned after decoding.
 */
@Serializable
data class ListReq(
    val limit: Int,
    var page: Int,
    val search: String,
    var sceneId: String,
    val searchList: List<FilterAddItem>? = null,
    val status: String? = null,
    val order: Int? = null,
    val sortField: String? = null,
    val poolId: Int? = null,
    var customerId: Int? = null,
    val pageType: Int? = null

)

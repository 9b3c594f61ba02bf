/*
 * Serializable holder for activity type, search text and page/limit fields. Every field is
 * required and non-null.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class ActivityReq(
    val activityType: String,
    val crmType: String,
    val page: Int,
    val activityTypeId: String,
    val search: String,
    val limit: Int,
)

/*
 * Serializable paged query keyed by form code and id; only formId may be omitted.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class ApprovalReq(
    val formCode: String,
    val id: String,
    val type: Int,
    val formId: String? = null,
    val limit: Int,
    val page: Int
)

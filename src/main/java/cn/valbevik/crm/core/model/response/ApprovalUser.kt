/*
 * Carries six nullable string fields that kotlinx.serialization encodes and decodes.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

/**
 * The comment field defaults to null, so decoding accepts input that omits it.
 */
@Serializable
data class ApprovalUser(
    val assignee: String?,
    val exam: String?,
    val name: String?,
    val third_user_id: String?,
    val type: String?,
    val comment: String? = null
)

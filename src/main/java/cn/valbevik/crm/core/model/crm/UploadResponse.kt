/*
 * Serializable record describing one stored file; only data may be null, and isPublic is kept as
 * text rather than a boolean.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

@Serializable
data class UploadResponse(
    val fileId: String,
    val name: String,
    val size: Int,
    val batchId: String,
    val type: Int,
    val path: String,
    val url: String,
    val isPublic: String,
    val data: String?
)

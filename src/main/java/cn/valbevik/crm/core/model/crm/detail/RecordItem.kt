/*
 * Holds one record entry as an immutable value that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * Fields img and objectName default to null, so encoded input may leave them out.
 */
@Serializable
data class RecordItem(
    val actionId: Int,
    val behavior: Int,
    val content: List<String>,
    val createThirdUserId: String?,
    val createTime: String,
    val createUserId: Long,
    val detail: String,
    val id: Int,
    val img: String? = null,
    val ipAddress: String,
    val objectName: String? = null,
    val realname: String,
    val types: String
)

/*
 * Holds one form-design record for kotlinx.serialization; the four nullable fields default to
 * null, so input without them still decodes, while a missing required field makes decoding fail.
 */
package cn.valbevik.crm.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFormdesignModel(
    val content: String,
    val createTime: String,
    val fieldId: String? = null,
    val fieldName: String? = null,
    val flow: String? = null,
    val formCode: String, // 表单编码
    val id: String,
    val name: String,
    val options: String? = null,
    val tenantId: Long,
    val type: Int
)

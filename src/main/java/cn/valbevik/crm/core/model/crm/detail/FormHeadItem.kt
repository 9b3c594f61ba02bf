/*
 * Describes one form header item as a serializable data value, where only id and label have no
 * default.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * Decoding fails when id or label is missing, while any other field may be absent from the input
 * and then becomes null.
 */
@Serializable
data class FormHeadItem(
    // 必填：唯一 ID + 标题
    val id: String,
    val label: String,
    val compType: String? = null,
    val type: String? = null,

    val formCode: String? = null,
    val name: String? = null,
    val agreeType: String? = null,
    val fieldId: String? = null,
    val fieldName: String? = null,
    val options: String? = null,
)

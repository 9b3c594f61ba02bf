/*
 * Immutable record of one dialog entry's settings, encoded and decoded through
 * kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails if any key is missing from the input.
 */
@Serializable
data class DialogData(
    val index: Int,
    val id: Int,
    val modelValue: String,
    val title: String,
    val show: Boolean,
    val isNone: Boolean,
    val required: Boolean,
    val dependent: Int,
    val actions: String,
    val add: Int,
    val errMsg: String,
    val dialogId: String,
    val name: String,
    val rules: String,
)

/*
 * Holds form-wide settings for kotlinx.serialization; no property has a default, so decoding
 * requires every one to be present.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class Config(
    val version: String,
    val formRef: String,
    val formModel: String,
    val rules: String,
    val size: String,
    val labelPosition: String,
    val labelWidth: Int,
    val formRules: String,
    val gutter: Int,
    val disabled: Boolean,
    val dynamicTableAllowed: Boolean,
)

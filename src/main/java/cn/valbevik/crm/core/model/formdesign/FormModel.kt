/*
 * Serializable wrapper holding a numeric code, a message and a Data payload.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class FormModel(
    val code: Int,
    val data: Data,
    val msg: String
)

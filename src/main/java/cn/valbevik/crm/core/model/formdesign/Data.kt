/*
 * Holds one serializable record of string fields, a numeric tenant id, an integer type and an
 * optional flow value.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

/**
 * Decoding accepts input without flow, which then stays null, but fails if any other property is
 * absent.
 */
@Serializable
data class Data(
    val content: String,
    val createTime: String,
    val fieldId: String,
    val fieldName: String,
    val formCode: String,
    val id: String,
    val name: String,
    val options: String,
    val tenantId: Long,
    val type: Int,
    val flow:String? = null,
)

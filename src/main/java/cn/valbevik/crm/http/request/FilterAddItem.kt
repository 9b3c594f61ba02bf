/*
 * Serializable filter item: a type, its string values, and a nullable name and field id.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class FilterAddItem(
    val type: String,
    val values: List<String>,
    val name: String?,
    val fieldId: String?
)

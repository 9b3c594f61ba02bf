/*
 * Serializable request payload whose properties map by name to encoded fields; only activityId may
 * be null, every other field is required.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class AddRecord(
    val type: Int,
    val activityType: String,
    val activityTypeId:String,
    val activityId: String?,
    val batchId:String,
    val category: String,
    val content: String,
    val isEvent: Int,
    val nextTime: String,
    val remindTime: String,
    val imgName: String
)

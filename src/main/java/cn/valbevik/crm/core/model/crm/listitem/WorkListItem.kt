/*
 * Holds one work list entry as an immutable serializable record usable wherever a CrmListItem is
 * expected, with times and jsondata kept as plain strings.
 */
package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * Decoding fails when a field without a default is absent, while the nullable fields and files may
 * be omitted and fall back to null or an empty map.
 */
@Serializable
data class WorkListItem(
    val batchId: String,
    val content: String,
    val createThirdUserId: String? = null,
    val createTime: String,
    val createUserId: Long,
    val currentActivityName: String,
    val duration: Float? = null,
    val endTime: String? = null,
    val examineId: Int,
    val files: Map<String, String> = emptyMap(),
    val formId: Long,
    val jsondata: String,
    val processInstanceId: String,
    val realname: String,
    val remark: String? = null,
    val startTime: String? = null,
    val tenantId: Long? = null,
    val updateTime: String? = null,
) : CrmListItem

package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

// ============================================================
// 文件相关
// ============================================================

@Serializable
data class FileListItem(
    val fileId: String, val fileType: String, val name: String,
    val size: Long, val batchId: String, val url: String,
    val createTime: String, val createUserId: Long,
    val createUserName: String, val source: String,
    val readOnly: Int,
    val isPublic: String
)

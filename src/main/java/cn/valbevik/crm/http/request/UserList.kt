/*
 * Serializable paged user-list query; all four fields lack defaults, so each is required.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class UserList(
    val page: Int,
    val limit: Int,
    val nickName: String,
    val pageNum: Int
)

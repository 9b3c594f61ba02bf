/*
 * Holds one page of users plus paging counters and flags, decoded through kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any field is missing.
 */
@Serializable
data class UserListResponse(
    val extraData: ExtraDataUser,
    val firstPage: Boolean,
    val hitCount: Boolean,
    val lastPage: Boolean,
    val list: List<User>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int,
)

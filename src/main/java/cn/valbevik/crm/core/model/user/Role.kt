/*
 * Holds one record as an immutable value with no logic of its own; the data class supplies
 * equality, copy and toString, and kotlinx.serialization converts it to and from formats such as
 * JSON.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so a decoder with default settings needs every key in the input
 * and fails if one is missing; the nullable properties only add the option of an explicit null.
 */
@Serializable
data class Role(
    val admin: Boolean,
    val createBy: String?,
    val createTime: String?,
    val dataScope: String?,
    val delFlag: String,
    val deptCheckStrictly: Boolean,
    val deptIds: List<String>?,
    val flag: Boolean,
    val isSys: Int?,
    val limit: Int,
    val menuCheckStrictly: Boolean,
    val menuIds: List<String>?,
    val page: Int,
    val pageType: Int,
    val permissions: List<String>?,
    val remark: String?,
    val roleId: Long,
    val roleKey: String?,
    val roleName: String?,
    val roleSort: Int?,
    val status: String,
    val tenantId: Long?,
    val updateBy: String?,
    val updateTime: String?
)

/*
 * Holds one user record, pairing paging fields with identity, department, role, tenant, login and
 * audit data, encoded and decoded through kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default serialization settings every key must be present
 * when decoding, nullable ones included; a missing key makes decoding fail, and only the nullable
 * properties accept an explicit null.
 */
@Serializable
data class User(
    val page: Int,
    val limit: Int,
    val pageType: Int,
    val userId: String,
    val deptId: String,
    val deptName: String?,
    val thirdUserId: String?,
    val code: String?,
    val userName: String?,
    val nickName: String?,
    val email: String?,
    val version: Int?,
    val phonenumber: String?,
    val sex: String?,
    val avatar: String?,
    val password: String?,
    val isAdmin: Int,
    val status: String,
    val delFlag: String?,
    val loginIp: String?,
    val loginDate: String?,
    val dept: Dept?,
    val roles: List<Role>?,
    val roleIds: List<String>?,
    val postIds: List<String>?,
    val roleId: Long?,
    val platformType: String?,
    val salt: String?,
    val tenantId: Long?,
    val createBy: String?,
    val createTime: String?,
    val updateBy: String?,
    val updateTime: String?,
    val remark: String?,
    val tenantUserId: Long,
    val companyName: String?,
    val admin: Boolean
)

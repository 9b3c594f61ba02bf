/*
 * Holds one user's profile, department, role, tenant list and subscription fields as a single
 * immutable record that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.core.model

import cn.valbevik.crm.core.model.user.Tenant
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under default Json settings decoding fails unless every key
 * is present. Nullable properties may carry null, while tenantList must be a list of Tenant
 * objects.
 */
@Serializable
data class UserInfo(
	val realname: String,
	val username: String?,
	val userId: String,
	val sex: Int,
	val phone: String,
	val password: String?,
	val email: String?,
	val deptId: String?,
	val deptName: String,
	val status: String?,
	val createTime: String,
	val post: String?,
	val parentId: String?,
	val parentName: String,
	val roleId: String?,
	val roleIds: List<String>?,
	val roleName: String?,
	val img: String?,
	val avatar: String?,
	val tenant_user_id: String?,
	val siteName: String,
	val isAdmin: Int,
	val isReadNotice: Int,
	val emailId: String?,
	val smsCode: String?,
	val appid: String,
	val appsecret: String,
	val tenantList: List<Tenant>,
	val domain: String?,
	val initPassFlag: Int,
	val qywxFlag: Int,
	val day: Int,
	val survivalDay: Int,
	val expireFlag: Int,
	val remark: String?,
	val adminUserInfoVO: String?,
	val purchaseDuration: String,
	val numberOfAvailableUsers: String,
	val packageName: String,
	val wxOpenIdFlag: Int
)

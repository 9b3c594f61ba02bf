package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

/**
 * 用户模型
 */
@Serializable
data class UserModel(
    val realname: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val sex: Int? = null,
    val phone: String? = null,
    val password: String? = null,
    val email: String? = null,
    val deptId: String? = null,
    val deptName: String? = null,
    val status: String? = null,
    val createTime: String? = null,
    val post: String? = null,
    val parentId: String? = null,
    val parentName: String? = null,
    val roleId: String? = null,
    val roleIds: String? = null,
    val roleName: String? = null,
    val img: String? = null,
    val avatar: String? = null,
    val tenant_user_id: String? = null,
    val siteName: String? = null,
    val isAdmin: Int? = null,
    val isReadNotice: Int? = null,
    val emailId: String? = null,
    val smsCode: String? = null,
    val appid: String? = null,
    val appsecret: String? = null,
    val domain: String? = null,
    val initPassFlag: Int? = null,
    val qywxFlag: Int? = null,
    val day: Int? = null,
    val survivalDay: Int? = null,
    val expireFlag: Int? = null,
    val remark: String? = null,
    val adminUserInfoVO: String? = null,
    val purchaseDuration: String? = null,
    val numberOfAvailableUsers: String? = null,
    val packageName: String? = null,
    val wxOpenIdFlag: Int? = null,
    val permissions: List<String>? = null,
    val platFormType: String? = null,
    val roles: List<String>? = null,
    val tenantList: List<Tenant>? = null,
    val clientId: String? = null
)

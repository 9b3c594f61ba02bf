/*
 * Exposes the user module's server calls as suspend functions on a singleton object, and each one
 * simply passes its arguments to the matching UserService method. Every call first asks the
 * inherited createService for a UserService, then invokes the endpoint, and this object keeps no
 * fields of its own between calls. Callers must run these functions from a coroutine. Results come
 * back wrapped in NetworkResponse, with the payload type set per endpoint. codeLogin and
 * updateUserProfile declare no return type, so theirs is whatever UserService declares, and
 * getDepartments forwards its Unit argument unchanged.
 */
package cn.valbevik.crm.http.api

import cn.valbevik.crm.core.model.UserInfo
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.core.model.user.ResponseLoginModel
import cn.valbevik.crm.core.model.user.TreeNode
import cn.valbevik.crm.core.model.user.UserDetail
import cn.valbevik.crm.core.model.user.UserListResponse
import cn.valbevik.crm.core.model.user.UserModel
import cn.valbevik.crm.http.request.Content
import cn.valbevik.crm.http.request.LoginCodeReq
import cn.valbevik.crm.http.request.LoginReq
import cn.valbevik.crm.http.request.NewPhoneReq
import cn.valbevik.crm.http.request.RegisterReq
import cn.valbevik.crm.http.request.UpdateUserInfo
import cn.valbevik.crm.http.request.UserList
import cn.valbevik.crm.http.service.UserService
import cn.valbevik.crm.network.RetrofitServiceBuilder
import okhttp3.MultipartBody

/**
 * 用户模块的api
 */
object UserApi : RetrofitServiceBuilder() {
    //登录
    suspend fun login(loginReq: LoginReq): NetworkResponse<ResponseLoginModel> =
        createService(UserService::class.java).login(loginReq)

    //注册
    suspend fun register(registerReq: RegisterReq): NetworkResponse<String> =
        createService(UserService::class.java).register(registerReq)

    //验证码登录
    suspend fun codeLogin(body: LoginCodeReq) =
        createService(UserService::class.java).codeLogin(body)

    //退出
    suspend fun logout(): NetworkResponse<Unit> = createService(UserService::class.java).logout()

    //获取用户信息
    suspend fun queryUserInfo(): NetworkResponse<UserInfo> =
        createService(UserService::class.java).queryUserInfo()

    /**
     * Calls UserService.getInfo with no arguments and yields a UserModel. queryUserInfo above also
     * takes no arguments but yields a UserInfo, so callers cannot use the two interchangeably.
     */
    suspend fun getInfo(): NetworkResponse<UserModel> =
        createService(UserService::class.java).getInfo()

    //获取验证码
    suspend fun getNewCode(mobile: String, type: String): NetworkResponse<String> =
        createService(UserService::class.java).getNewCode(mobile = mobile, type = type)

    //修改手机号
    suspend fun setNewPhone(body: NewPhoneReq): NetworkResponse<String> =
        createService(UserService::class.java).setNewPhone(body)

    //更新资料
    suspend fun updateUserProfile(body: UpdateUserInfo) =
        createService(UserService::class.java).updateUserProfile(body)

    //用户列表
    suspend fun listUser(body: UserList): NetworkResponse<UserListResponse> =
        createService(UserService::class.java).listUser(body)

    //获取部门列表
    suspend fun getDepartments(body: Unit): NetworkResponse<List<TreeNode>> =
        createService(UserService::class.java).getDepartments(body)

    //获取部门下的所有用户
    suspend fun getTreeMobile(deptId: Long): NetworkResponse<List<TreeNode>> =
        createService(UserService::class.java).getTreeMobile(deptId)

    //用户详情
    suspend fun getUserDetail(userId: Long): NetworkResponse<UserDetail> =
        createService(UserService::class.java).getUserDetail(userId)

    //新增反馈
    suspend fun setNewFeedback(content: Content): NetworkResponse<Boolean> =
        createService(UserService::class.java).setNewFeedback(content)

    //修改密碼
    suspend fun resetPassword(old: String, newPassword: String): NetworkResponse<Unit> =
        createService(UserService::class.java).resetPassword(old, newPassword)

    //上傳头像
    suspend fun uploadImage(file: MultipartBody.Part): NetworkResponse<Unit> =
        createService(UserService::class.java).uploadImage(file = file)
}

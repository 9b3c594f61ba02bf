/*
 * Declares account and organisation endpoints for Retrofit: code and password login, sending SMS
 * codes, department trees and member lists, profile reads and updates, avatar upload, logout,
 * password reset, feedback, phone rebinding and site registration. The methods share no state.
 */
package cn.valbevik.crm.http.service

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
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Request encodings differ by method. getNewCode, logout and getUserDetail use GET. resetPassword
 * sends form fields, uploadImage is multipart, and the rest post an object body.
 */
interface UserService {
    //手机号码登录
    @POST("codeLogin")
    suspend fun codeLogin(
        @Body loginReq: LoginCodeReq
    ):NetworkResponse<ResponseLoginModel>

    //密码登录
    @POST("login")
    suspend fun login(
        @Body loginReq: LoginReq
    ): NetworkResponse<ResponseLoginModel>

    //获取验证码
    @GET("adminSms/sendCode")
    suspend fun getNewCode(
        @Query("mobile") mobile:String,
        @Query("type") type:String
    ):NetworkResponse<String>

    //获取部门人员
    @POST("adminUserRy/obtainOrgStructure")
    suspend fun getDepartments(
        @Body body:Unit
    ):NetworkResponse<List<TreeNode>>

    //获取部门人员列表
    @POST("adminUserRy/list")
    suspend fun listUser(
        @Body userList: UserList
    ):NetworkResponse<UserListResponse>

    /**
     * Returns no profile data. getInfo and queryUserInfo are the read calls for user data.
     */
    @POST("adminUser/updateUser")
    suspend fun updateUserProfile(
        @Body updateInfo: UpdateUserInfo
    ):NetworkResponse<Unit>

    //获取用户详情
    @POST("adminUser/queryLoginUser")
    suspend fun getInfo():NetworkResponse<UserModel>
    //查询用户信息
    @POST("adminUser/queryUserInformation")
    suspend fun queryUserInfo():NetworkResponse<UserInfo>

    /**
     * A GET with no arguments. As declared, it does nothing on the client beyond making the
     * request.
     */
    @GET("logout")
    suspend fun logout(): NetworkResponse<Unit>

    /**
     * The part annotation has no name because a MultipartBody.Part carries its own headers,
     * including the form field name the caller set when building it.
     */
    @Multipart
    @POST("adminUser/updateImg")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): NetworkResponse<Unit>

    /**
     * userId is a Long appended after the adminUserRy prefix as the last path segment.
     */
    @GET("adminUserRy/{userId}")
    suspend fun getUserDetail(
        @Path(value = "userId", encoded = true) userId : Long
    ):NetworkResponse<UserDetail>
    //更新密码
    @FormUrlEncoded
    @POST("adminUser/resetPassword")
    suspend fun resetPassword(
        @Field("oldPassword") old : String,
        @Field("newPassword") newPassword : String
    ):NetworkResponse<Unit>
    //添加用户反馈
    @POST("feedback/add")
    suspend fun setNewFeedback(
        @Body content: Content
    ):NetworkResponse<Boolean>

    //更改手机号码
    @POST("adminUserRy/bindPhone")
    suspend fun setNewPhone(
        @Body newPhoneReq: NewPhoneReq
    ):NetworkResponse<String>

    //注册账号
    @POST("adminSite/initSite")
    suspend fun register(
        @Body registerReq: RegisterReq
    ): NetworkResponse<String>

    /**
     * Returns a TreeNode list like getDepartments, but scoped by the deptId path segment, while
     * getDepartments takes no id.
     */
    @POST("adminUserRy/OrgTreeMoble/{deptId}")
    suspend fun getTreeMobile(
        @Path(value = "deptId", encoded = true) deptId: Long
    ):NetworkResponse<List<TreeNode>>
}

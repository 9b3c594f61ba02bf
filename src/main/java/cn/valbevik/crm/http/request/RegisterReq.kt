package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * 注册请求
 */
@Serializable
data class RegisterReq(
    val phone: String,
    val passWord: String,
    val companyName: String,
    val smsCode: String,
)

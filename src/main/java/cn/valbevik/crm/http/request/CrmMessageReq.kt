package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * @Description: 消息相关接口请求数据
 */
@Serializable
data class CrmMessageReq(
    val isSub: Int,
    val limit: Int,
    val page: Int,
    val type: Int,
)

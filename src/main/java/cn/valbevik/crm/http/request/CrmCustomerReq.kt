package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * @Description: 销售助力-用户页面-用户列表
 */
@Serializable
data class CrmCustomerReq(
    val customerId: Int,
    val page: Int,
    val limit: Int,
    val pageType: Int
)

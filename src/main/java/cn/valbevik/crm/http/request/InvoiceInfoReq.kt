/*
 * Serializable request carrying a customer id and paging fields for invoice info.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceInfoReq(
    val customerId: Int,
    val limit: Int,
    val page: Int,
    val pageType: Int
)

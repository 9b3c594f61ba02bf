/*
 * Carries page and limit integers plus string fields, which kotlinx.serialization encodes under
 * their property names.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class ProductItemReq(
    val depotId: String,
    val headerId: String,
    val isReadOnly: String,
    val limit: Int,
    val linkType: String,
    val mpList: String,
    val page: Int
)

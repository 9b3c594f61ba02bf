/*
 * Serializable tenant record; times stay raw strings and usage limits plain Ints, with no parsing
 * done during kotlinx.serialization decoding.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class ExtraDataUser(
    val tenantId: Long,
    val createTime: String,
    val expireTime: String,
    val status: Int,
    val useNum: Int,
    val usedNum: Int,
    val companyName: String,
    val packageId: String
)

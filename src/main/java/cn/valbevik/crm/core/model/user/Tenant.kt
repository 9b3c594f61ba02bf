/*
 * Serializable tenant record linking a user ID to a tenant ID, with two integer flags.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class Tenant(
    val defaultId: Int,
    val expireFlag: Int,
    val name: String,
    val tenantId: String,
    val userId: String
)

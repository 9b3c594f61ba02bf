/*
 * Login reply; with no @SerialName, default_tenant_id must match the incoming snake_case key
 * exactly.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class ResponseLoginModel(
    val adminToken: String,
    val default_tenant_id: String
)

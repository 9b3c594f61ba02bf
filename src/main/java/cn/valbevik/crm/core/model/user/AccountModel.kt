/*
 * Serializable phone and password pair; both fields are required and non-null strings.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class AccountModel(
    val phone: String,
    val password: String
)

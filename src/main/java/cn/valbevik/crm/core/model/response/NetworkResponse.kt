/*
 * Serializable envelope holding an integer code, plus a payload and a message that both default to
 * null.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NetworkResponse<T>(
    val code: Int,
    val data: T? = null,
    val msg: String? = null
)

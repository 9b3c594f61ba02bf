/*
 * Serializable request body that holds comments text together with processInstanceId and taskId
 * strings.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class CheckApproveReq(
    val comments: String,
    val processInstanceId: String,
    val taskId: String,
)

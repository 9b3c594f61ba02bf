/*
 * Serializable container whose three fields all default to null when absent.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ApprovalProcess(
    val endFlag: String? = null,
    val info: ProcessInfo? = null,
    val list: List<ApprovalStep>? = null
)

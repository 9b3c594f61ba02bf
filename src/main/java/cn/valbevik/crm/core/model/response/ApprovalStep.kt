/*
 * Serializable record of one approval step and its users; list, name and type have no defaults.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ApprovalStep(
    val exam: String? = null,
    val list: List<ApprovalUser>,
    val name: String?,
    val people: String? = null,
    val type: String?,
)

/*
 * Rule string with optional message; msg defaults to null, so input without it decodes.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class Rule(
    val rule: String,
    val msg: String? = null
)

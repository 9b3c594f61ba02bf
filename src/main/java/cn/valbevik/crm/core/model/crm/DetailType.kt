/*
 * Serializable value holding a required types string and two optional type strings that default to
 * null.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

@Serializable
data class DetailType(
    val types: String,
    val crmType: String? = null,
    val activityType: String? = null
)

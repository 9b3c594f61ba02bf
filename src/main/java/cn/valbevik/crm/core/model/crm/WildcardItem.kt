/*
 * Serializable pair of a company name and its credit code, both required non-null strings.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

@Serializable
data class WildcardItem(
    val companyName : String,
    val creditCode : String,
)

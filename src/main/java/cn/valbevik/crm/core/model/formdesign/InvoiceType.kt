/*
 * Serializable record pairing an integer id with a name for kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceType(
    val id: Int,
    val name: String
)

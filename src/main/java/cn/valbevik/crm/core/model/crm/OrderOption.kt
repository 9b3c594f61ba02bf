/*
 * Serializable value holding display text, an integer order and a sort field name.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

@Serializable
data class OrderOption(
    val text: String,
    val order: Int,
    val sortField: String
)

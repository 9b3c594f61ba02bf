/*
 * Holds one kotlinx-serializable column setting: index, label, property, width as a string, and a
 * show flag.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class ColConf(
    val index: Int,
    val label: String,
    val property: String,
    val width: String,
    val show: Boolean
)

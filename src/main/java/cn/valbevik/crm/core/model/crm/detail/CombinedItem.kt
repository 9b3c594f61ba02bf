/*
 * Serializable record: required label, optional fd and value strings.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * Null defaults let fd and value be missing when decoding.
 */
@Serializable
data class CombinedItem(
    val fd: String? = null,
    val label: String,
    val value: String? = null,
)

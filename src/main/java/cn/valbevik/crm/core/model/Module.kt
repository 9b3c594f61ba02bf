/*
 * Holds one module entry as an immutable, serializable record of six values.
 */
package cn.valbevik.crm.core.model

import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails unless all six are present.
 */
@Serializable
data class Module(
    val component  : String,
    val title      : String,
    val name       : String,
    val path       : String,
    val icon       : Int,
    val index      : Int
)

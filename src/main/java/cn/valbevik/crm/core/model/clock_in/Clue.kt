/*
 * Serializable pair of strings, a title with its value, for clock-in data.
 */
package cn.valbevik.crm.core.model.clock_in

import kotlinx.serialization.Serializable

@Serializable
data class Clue(val title: String, val value: String)

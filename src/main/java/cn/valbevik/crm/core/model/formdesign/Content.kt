/*
 * Pairs the form-wide Config with its ordered FormItem list as one serializable document.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class Content(val config: Config, val list: List<FormItem>)

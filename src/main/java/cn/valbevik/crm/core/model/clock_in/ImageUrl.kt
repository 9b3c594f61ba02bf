/*
 * Serializable wrapper around one image URL string, with no validation.
 */
package cn.valbevik.crm.core.model.clock_in

import kotlinx.serialization.Serializable

@Serializable
data class ImageUrl(val url:String)

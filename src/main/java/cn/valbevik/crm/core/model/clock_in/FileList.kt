/*
 * Serializable file reference; the optional filePath defaults to null when absent on decode.
 */
package cn.valbevik.crm.core.model.clock_in

import kotlinx.serialization.Serializable

@Serializable
data class FileList(val fileId: String, val filePath:String? =null)

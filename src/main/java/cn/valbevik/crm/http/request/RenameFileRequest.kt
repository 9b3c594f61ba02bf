/*
 * Holds a file id and a name, encodable and decodable with kotlinx.serialization.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class RenameFileRequest(
    val fileId: String,
    val name: String
)

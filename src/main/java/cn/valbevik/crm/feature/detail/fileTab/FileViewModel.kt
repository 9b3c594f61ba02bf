/*
 * Holds the file list for one CRM record, chosen by the "id" and "crm_type" saved-state entries (0
 * and empty when unset), and exposes it as a read-only StateFlow. loadData picks one of two list
 * endpoints by type and replaces the list only on response code 0. Upload, delete and rename each
 * call the API and, on code 0, call loadData again so observers see the refreshed list.
 */
package cn.valbevik.crm.feature.detail.fileTab

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.FileListItem
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.RenameFileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.io.readBytes
import kotlin.io.use

class FileViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val id = savedStateHandle.getStateFlow("id", 0) // 默认 0
    val type = savedStateHandle.getStateFlow("crm_type", "")

    private val _fileLists = MutableStateFlow<List<FileListItem>>(emptyList())
    val fileLists: StateFlow<List<FileListItem>> = _fileLists

    fun loadData(){
        viewModelScope.launch {
            val json = mapOf("id" to id.value)
            val typeName = mapType(type.value).url
            // "leads" and "customer" send the id inside a map body; every other type passes the id
            // directly to a different endpoint.
            val response = when (type.value) {
                "leads", "customer" -> CrmApi.crmFileListAPI(typeName, json)
                else ->CrmApi.crmFileConListAPI(typeName, id.value)
            }

            // On a non-zero code or null data the previous list stays in place.
            if (response.code == 0) {
                response.data?.let { _fileLists.value = it }
            }
        }
    }

    // 上传方法
    fun uploadImage(context: Context, uri: Uri, batchIdValue: String , isPublicValue: Int) {
        val resolver = context.contentResolver
        // Falls back to "upload_file.jpg" when the provider returns no display name.
        val fileName = getFileName(context, uri) ?: "upload_file.jpg"

        val inputStream = resolver.openInputStream(uri)
        // The whole file is read into memory on the caller's thread before any coroutine starts,
        // so a null stream throws out of this method instead of reaching the catch below.
        val imageBytes = inputStream?.use { it.readBytes() } ?: throw Exception("Cannot read URI")
        val mediaType = resolver.getType(uri) ?: "application/octet-stream"
        val fileRequestBody = imageBytes.toRequestBody(mediaType.toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        val batchIdPart = batchIdValue.toRequestBody("text/plain".toMediaTypeOrNull())
        val isPublicPart = isPublicValue.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // The request runs in a fresh IO scope, not viewModelScope, so clearing the ViewModel does
        // not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = CrmApi.uploadImage(filePart, batchIdPart, isPublicPart)
                Log.d("Upload", "成功: $response")
                if (response.code == 0) {
                    loadData()
                }
            } catch (e: Exception) {
                // Failures are only logged; the list is not reloaded.
                Log.e("Upload", "失败", e)
            }
        }
    }

    // 从 Uri 获取文件名的辅助方法
    private fun getFileName(context: Context, uri: Uri): String? {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            // Only the first row is read; a null or empty cursor yields null.
            if (it.moveToFirst()) {
                // Throws if the provider's result has no DISPLAY_NAME column.
                val nameIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return it.getString(nameIndex)
            }
        }
        return null
    }

    fun deleteFile(fileId: String){
        viewModelScope.launch {
            val response = CrmApi.crmFileDeleteAPI(fileId)
            if (response.code == 0) {
                loadData()
            }
        }
    }

    fun renameFile(name: String, fileId: String) {
        viewModelScope.launch {
            // The request takes fileId first and name second, the reverse of this method's
            // parameter order.
            val json = RenameFileRequest(fileId, name)
            val response = CrmApi.crmFileRenameAPI(json)
            if (response.code == 0) {
                loadData()
            }
        }
    }
}

package cn.valbevik.crm.feature.detail.addActivity

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import cn.valbevik.crm.core.model.crm.UploadResponse
import cn.valbevik.crm.http.api.CrmApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 上传图片到服务器
 * @param context 应用程序上下文
 * @param uri 图片文件的Uri
 * @param batchIdValue 批次ID，可选
 * @param isPublicValue 公开状态值
 * @return 上传响应数据
 */
suspend fun uploadImageToServer(
    context: Context,
    uri: Uri,
    batchIdValue: String?,
    isPublicValue: Int
): UploadResponse {
    val resolver = context.contentResolver

    // 获取文件名，如果为空则使用默认名称
    val fileName = getFileName(context, uri) ?: "upload_file.jpg"

    // 读取文件内容并转换为字节数组
    val inputStream = resolver.openInputStream(uri) ?: throw Exception("Cannot read URI")
    // The whole file is held in memory as one byte array before the request is built.
    // use closes the stream also when reading fails.
    val bytes = inputStream.use { it.readBytes() }

    // 获取文件MIME类型
    val mimeType = resolver.getType(uri) ?: "application/octet-stream"

    // 构建请求体部分
    val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
    val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)
    // A null batch ID is sent as an empty text part, so this field is always in the request.
    val batchIdPart = (batchIdValue ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
    val isPublicPart = isPublicValue.toString().toRequestBody("text/plain".toMediaTypeOrNull())

    // 发送上传请求
    val response = CrmApi.uploadImage(filePart, batchIdPart, isPublicPart)

    // 处理响应结果
    val data = response.data
    // Success needs both code 0 and non-null data; code 0 with no data still throws with the
    // server message.
    if (response.code == 0 && data != null) {
        return data
    } else {
        throw Exception("上传失败：${response.msg}")
    }
}

/**
 * 获取文件名
 * @param context 应用程序上下文
 * @param uri 文件的Uri
 * @return 文件名，如果获取失败则返回null
 */
fun getFileName(context: Context, uri: Uri): String? {
    // Null when the provider returns no cursor or no rows, so the caller uses the default name.
    val cursor = context.contentResolver.query(uri, null, null, null, null) ?: return null
    return cursor.use {
        if (it.moveToFirst()) {
            // Throws if the provider has no DISPLAY_NAME column.
            val index = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            it.getString(index)
        } else null
    }
}

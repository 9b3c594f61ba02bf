/*
 * Holds the attachment list and the activity request for a clock-in and sends them to the CRM API.
 * uploadImage appends each server upload result to imgList. deleteImage removes an entry locally
 * only after the server delete call returns. onSubmit folds the current attachment URLs and the
 * caller's values into the stored request and then posts it. Every operation runs in
 * viewModelScope and only logs failures, so callers get no error signal.
 */
package cn.valbevik.crm.feature.clock_in.add

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.UploadResponse
import cn.valbevik.crm.feature.detail.addActivity.uploadImageToServer
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.AddActivityReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ClockInAddViewmodel : ViewModel() {


    /**
     * 添加动态参数
     */
    private val _addActivityReq = MutableStateFlow(
        AddActivityReq(
            "4",
            "",
            "",
            "",
            "外访打卡",
            "",
            "",
            "",
            "",
            0,
            "",
            ""
        )
    )

    /**
     * 附件列表
     */
    var imgList by mutableStateOf<List<UploadResponse>>(emptyList())


    /**
     * 上传图片
     */
    fun uploadImage(context: Context, uri: Uri, isPublicValue: Int) {
        viewModelScope.launch {
            try {
                val uploadResult = uploadImageToServer(context, uri, null, isPublicValue)
                // Assigning a new list, rather than mutating the old one, lets Compose see the
                // change; the result is added as one element.
                imgList = imgList + uploadResult
            } catch (e: Exception) {
                Log.e("Upload", "上传失败", e)
            }
        }
    }

    /**
     * 删除图片删除
     */
    fun deleteImage(item: UploadResponse) {
        viewModelScope.launch {
            try {
                // The server copy is deleted first; if that call throws, the local list stays
                // unchanged.
                CrmApi.crmFileDeleteAPI(item.fileId)
                val imgListData = imgList.toMutableList()
                imgListData.remove(item)
                imgList = imgListData
            } catch (e: Exception) {
                Log.e("Delete", "删除失败", e)
            }
        }
    }


    /**
     * 添加外访打卡
     */
    fun onSubmit(
        id: Int,
        batchId: String,
        content: String,
        address: String,
        lat: String,
        lng: String,
        distance: String,
        activityType: String,
    ) {
        viewModelScope.launch {
            // 获取附件列表
            var attachList = ""
            if (imgList.isNotEmpty()) {
                // URLs are joined with commas; for example, uploads with urls a and b give a,b.
                attachList = imgList.joinToString(",") { it.url }
            }
            // The copy starts from the last stored request, so fields not set here keep their
            // seeded values; the id becomes its decimal string, so 7 gives "7".
            _addActivityReq.value = _addActivityReq.value.copy(
                activityType = activityType,
                activityTypeId = "$id",
                batchId = batchId,
                content = content,
                address = address,
                lat = lat,
                lng = lng,
                imgName = attachList,
                distance = distance,
            )
            Log.d("TAG", "onSubmit: ${_addActivityReq.value}")
            try {
                CrmApi.addCrmActivity(_addActivityReq.value)
            } catch (e: Exception) {
                // A failed post is only logged; the stored request still holds the new values.
                Log.e("Submit", "提交失败", e)
            }
        }
    }


}

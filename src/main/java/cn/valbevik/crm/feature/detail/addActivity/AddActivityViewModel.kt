/*
 * Backs a form for adding an activity record: it loads follow-up options on creation, keeps a list
 * of uploaded images the user can add or remove, and submits the form as an AddRecord. The ids and
 * type come from saved-state arguments, which are read once when the ViewModel is built. Upload
 * and delete errors are only logged and leave imgList unchanged. onAddSubmit merges the form
 * fields and image urls into the stored record and calls onBack only on a zero response code.
 */
package cn.valbevik.crm.feature.detail.addActivity

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.crm.DetailType
import cn.valbevik.crm.core.model.crm.UploadResponse
import cn.valbevik.crm.feature.mapType.mapDetailType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.AddRecord

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AddActivityViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val id = savedStateHandle.getStateFlow("activityId", 0)
    val type = savedStateHandle.getStateFlow("crm_type", "")
    val batchId = savedStateHandle.getStateFlow("batchId", "")
    private val typeMapping: DetailType = mapDetailType(type.value) // 映射结果
    private val _options = MutableStateFlow<List<String>>(emptyList())
    val options: StateFlow<List<String>> = _options

    /**
     * Init blocks run in declaration order, and the fetch writes _options, which is declared above
     * this block.
     */
    init {
        getFollowOptions()
    }

    /**
     * Template record with type 1 and isEvent 0. It takes activityTypeId from the activityId
     * argument and batchId as read at construction, and onAddSubmit copies it with the form
     * fields.
     */
    private val addRecord = MutableStateFlow(
        AddRecord(
            type = 1,
            activityType = typeMapping.activityType ?: "",
            activityTypeId = id.value.toString(),
            activityId = "",
            batchId = batchId.value,
            category = "",
            content = "",
            isEvent = 0,
            imgName = "",
            nextTime = "",
            remindTime = ""
        )
    )

    /**
     * Compose state, so assigning a new list rather than mutating one in place is what triggers
     * recomposition.
     */
    var imgList by mutableStateOf(listOf<UploadResponse>())

    private fun getFollowOptions() {
        viewModelScope.launch {
            val res = CrmApi.getFollowOptions()
            // Options are replaced only when code is 0 and data is non-null; otherwise the
            // previous list, empty at first, stays.
            if (res.code == 0 && res.data != null) {
                val newOptions = res.data
                _options.value = newOptions
            }
        }
    }

    fun uploadImage(
        context: Context,
        uri: Uri,
        batchIdValue: String,
        isPublicValue: Int
    ) {
        viewModelScope.launch {
            try {
                val res = uploadImageToServer(
                    context,
                    uri,
                    batchIdValue,
                    isPublicValue
                )
                // A new list is assigned so that observers see the added image.
                imgList = imgList + res
            } catch (e: Exception) {
                Log.e("Upload", "上传失败", e)
            }
        }
    }

    fun deleteImage(item: UploadResponse) {
        viewModelScope.launch {
            try {
                CrmApi.crmFileDeleteAPI(item.fileId)
                // The image leaves the local list only after the delete call returns without
                // throwing; remove drops the first equal entry.
                imgList = imgList.toMutableList().apply { remove(item) }
            } catch (e: Exception) {
                Log.e("Delete", "删除失败", e)
            }
        }
    }

    fun onAddSubmit(content: String, category: String, nextTime: String, remindTime: String, onBack: () -> Unit) {
        viewModelScope.launch {
            // imgName joins image urls with commas, e.g. urls a and b give "a,b"; no images give
            // an empty string.
            addRecord.value = addRecord.value.copy(
                content = content,
                category = category,
                nextTime = nextTime,
                remindTime = remindTime,
                imgName = if (imgList.isEmpty()) "" else imgList.joinToString(",") { it.url }
            )
            // onBack runs only for code 0; any other code leaves the screen open with nothing
            // logged.
            val res = CrmApi.crmActivityAddAPI(addRecord.value)
            if(res.code == 0) onBack()
        }
    }

}

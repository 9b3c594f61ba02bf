/*
 * Loads a form design for a work item and collects field values to submit against it. On creation
 * it fetches the work detail by workId, decodes its content string as Content JSON and publishes
 * the decoded FormItem list through datum. The UI then stores each field's value with
 * addOrUpdateContentField, and formDesignAdd sends the collected map together with workId and
 * processId. Both network calls run in viewModelScope and expose no result.
 */
package cn.valbevik.crm.feature.manage.addOaItem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.formdesign.Content
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.http.api.ManageApi
import cn.valbevik.crm.http.request.AddWorkReq
import cn.valbevik.crm.network.NetWorkModule

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

class WorkFormDesignViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val operate: StateFlow<String> = savedStateHandle.getStateFlow("operate", "")
    /**
     * Falls back to 0L when saved state has no "workId"; formDesignList reads it only once, at
     * init.
     */
    private val workId: StateFlow<Long> = savedStateHandle.getStateFlow("workId", 0L)
    private val processId: StateFlow<Long> = savedStateHandle.getStateFlow("processId", 0L)

    private val _datum = MutableStateFlow<List<FormItem>>(emptyList())
    val datum: StateFlow<List<FormItem>> = _datum

    private val formAddData = MutableStateFlow<Map<String, JsonElement>>(emptyMap())

    init {
       formDesignList()
    }

    private fun formDesignList(){
        viewModelScope.launch {
            val formdesign = ManageApi.detail(workId.value)
            // When the response has no data or no content, datum stays an empty list.
            formdesign.data?.content?.let {
                val json = NetWorkModule.providesNetworkJson().decodeFromString<Content>(it)
                _datum.value = json.list
            }
        }
    }


    /**
     * Copies the map and assigns a new one so the StateFlow emits; reusing a key replaces its old
     * value. Types other than String, Int or Array become strings, e.g. 3L is stored as "3".
     */
    fun addOrUpdateContentField(key: String, value: Any) {
        val currentValues = formAddData.value.toMutableMap()
        val jsonElement = when (value) {
            is String -> JsonPrimitive(value)  // 字符串类型作为 JsonPrimitive
            is Int -> JsonPrimitive(value)    // 数字类型作为 JsonPrimitive
            is Array<*> -> {
                // 将数组转换为 JsonArray，元素类型为 Int
                JsonArray(value.map { JsonPrimitive(it as Int) })
            }
            else -> JsonPrimitive(value.toString())  // 默认处理为字符串
        }

        // 将新的 key-value 对添加到 currentValues Map 中
        currentValues[key] = jsonElement

        // 更新 formAddData
        formAddData.value = currentValues
    }


    /**
     * Sends only the fields set so far; workId and processId are read at call time.
     */
    fun formDesignAdd() {
        viewModelScope.launch {
            ManageApi.saveOaForm(
               AddWorkReq(formAddData.value, workId.value, processId.value)
            )
        }
    }
}

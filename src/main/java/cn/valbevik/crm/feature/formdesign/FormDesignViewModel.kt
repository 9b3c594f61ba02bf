/*
 * Loads a form layout and, when not adding, an existing record's values, then merges them into the
 * list of fields that the screen shows. On start it reads the type, operate and id from saved
 * state and calls mapType to get the endpoints. It decodes the layout, and in edit mode it also
 * fills each field from the record. As the user edits, addOrUpdateContentField collects values
 * into one JSON map. formDesignAdd or formDesignEdit then sends that map.
 */
package cn.valbevik.crm.feature.formdesign

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.ResponseFormdesignModel
import cn.valbevik.crm.core.model.formdesign.Content
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.api.FormDesignApi
import cn.valbevik.crm.http.request.AddContentReq
import cn.valbevik.crm.http.request.EditContentReq
import cn.valbevik.crm.network.NetWorkModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class FormDesignViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * These are read once through value when loading and sending. An absent key falls back to ""
     * or 0.
     */
    val type = savedStateHandle.getStateFlow("crm_type", "")
    val operate = savedStateHandle.getStateFlow("operate", "")
    val id = savedStateHandle.getStateFlow("id", 0)
    private val _datum: MutableStateFlow<List<FormItem>> = MutableStateFlow(emptyList())
    val datum: StateFlow<List<FormItem>> = _datum

    //新增表单模块
    private val formAddData = MutableStateFlow<Map<String, JsonElement>>(emptyMap())
    /**
     * Holds the text content of every record entry whose key starts with fd_, and null content
     * becomes "". Non-checkbox fields read their labelValue from here.
     */
    private val _fdData = MutableStateFlow<Map<String, String>>(emptyMap())

    init {
        // Loading starts at construction, so the saved-state keys must already be set.
        formDesignList()
    }

    private fun formDesignList() {
        viewModelScope.launch {
            // When mapType gives no path, nothing is loaded and datum stays empty.
            val url = mapType(type.value)
            url.path?.let {
                val response =
                    FormDesignApi.getNewFormDesign(it).data as ResponseFormdesignModel?
                response?.content?.let { content ->
                    val config = NetWorkModule.providesNetworkJson()
                    val json =
                        config.decodeFromString<Content>(content)
                    // Any operate value other than "add" is treated as editing the record with the
                    // saved id.
                    if (operate.value == "add") {
                        _datum.value = json.list
                    } else {
                        var infoResponse = CrmApi.getNewInfo(url.url, id.value)
                        // A nonzero code leaves datum empty.
                        if (infoResponse.code == 0) {
                            val jsondata = infoResponse.data
                            jsondata?.let { response ->
                                val jsonObject = response as JsonObject //kt json 数据源
                                // toString keeps the entry as a quoted JSON string literal, so it
                                // is decoded twice. For example, a raw value of "{\"a\":1}"
                                // becomes the text {"a":1} after the first decode, and the map a
                                // to 1 after the second.
                                val jsonData = jsonObject["jsondata"].toString()
                                // jsondata 是一个 JSON 字符串，先解出字符串再解析为 Map
                                val jsonString: String = Json.decodeFromString(jsonData)
                                val jsonMap: Map<String, JsonElement> =
                                    Json.decodeFromString(jsonString)
                                formAddData.value = jsonMap
                                //字段fd 开头
                                jsonObject.entries.filter { it.key.startsWith("fd_") }.associate {
                                    it.key to (it.value.jsonPrimitive.contentOrNull ?: "")
                                }.let { fd ->
                                    _fdData.update { fd }
                                }
                                //处理所有的fd数据、数据列表、处理 checkbox 数据绑定
                                _datum.value = json.list.map { field ->
                                    when (field.compType) {

                                        "checkbox" -> {
                                            //注意这里的逻辑是，jsondata 中存储的是选中的多个checkbox的value,并不是id
                                            //所以我这里根据服务端返回的数据重新设置了 checkbox field 的 option 列表
                                            val valueStr =
                                                formAddData.value[field.id]?.jsonPrimitive?.content ?: ""
                                            // The stored value is text holding a JSON array. For
                                            // example, "[1,3]" gives 1 and 3. Text that does not
                                            // parse gives an empty list, so no options remain.
                                            val checkedValues = try {
                                                Json.decodeFromString<JsonArray>(valueStr)
                                                    .mapNotNull { it.jsonPrimitive.intOrNull }
                                            } catch (e: Exception) {
                                                emptyList()
                                            }
                                            // 更新 options 为只包含选中项的新的 option 列表
                                            val updatedOptions = field.options?.filter { option ->
                                                checkedValues.contains(option.value.jsonPrimitive.intOrNull)
                                            } ?: emptyList()
                                            // 更新 field 的 options
                                            field.copy(options = updatedOptions)
                                        }

                                        else -> field.copy(labelValue = _fdData.value[field.id] ?: "")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Json 处理
     */
    fun addOrUpdateContentField(key: String, value: Any) {
        // A copy is edited and then assigned back, so the flow emits a new map.
        val currentMap = formAddData.value.toMutableMap()
        // For example, 5 is stored as the number 5, and an Array of 1 and 2 is stored as [1,2]. A
        // Long 7 falls to else and is stored as the string "7".
        when (value) {
            is String -> currentMap[key] = JsonPrimitive(value)
            is Int -> currentMap[key] = JsonPrimitive(value)
            is Array<*> -> currentMap[key] = JsonArray(value.map { JsonPrimitive(it as Int) })
            else -> currentMap[key] = JsonPrimitive(value.toString()) // 对于其他类型，使用其toString()方法
        }
        //设置值
        formAddData.value = currentMap
        //fd_1680504126813 的值变化时，同步设置 fd_1680504306796 字段的 customerChosenId
        if (key == "fd_1680504126813" && value is Int) {
            // Only an Int value is copied to the other field's customerChosenId; other types leave it
            // unchanged.
            val contactValue = value
            // Building a new list lets datum observers see the change. Every other item keeps its
            // old instance.
            _datum.value = _datum.value.map {
                if (it.id == "fd_1680504306796") {
                    it.copy(customerChosenId = contactValue) // 创建一个新的 FormItem 实例，并更新 customerChosenId
                } else {
                    it
                }
            }
        }
    }

    /**
     * Runs in viewModelScope and sends the current map. When mapType gives no addUrl, nothing is
     * sent.
     */
    fun formDesignAdd() {
        viewModelScope.launch {
            val addUrl = mapType(type.value).addUrl
            addUrl?.let {
                FormDesignApi.setNewAddItem(it, AddContentReq(formAddData.value))
            }
        }
    }

    /**
     * Like formDesignAdd, but it uses updateUrl and also sends the saved id.
     */
    fun formDesignEdit() {
        viewModelScope.launch {
            val updateUrl = mapType(type.value).updateUrl
            updateUrl?.let {
                FormDesignApi.setNewEditItem(it, EditContentReq(formAddData.value, id.value))
            }
        }
    }
}

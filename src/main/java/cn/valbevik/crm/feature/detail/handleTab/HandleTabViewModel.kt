/*
 * Loads the record list for one CRM detail item. The id and type string come from saved state, and
 * the type is mapped to a DetailType whose types value goes into the request. loadData then
 * fetches the records and publishes them through recordLists.
 */
package cn.valbevik.crm.feature.detail.handleTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.DetailType
import cn.valbevik.crm.core.model.crm.detail.RecordItem
import cn.valbevik.crm.feature.mapType.mapDetailType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.RecordReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HandleTabViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id", 0)
    val type: StateFlow<String> = savedStateHandle.getStateFlow("crm_type", "")
    /**
     * Both the mapping and the request below are built once, at construction, from the initial
     * saved type and id; later updates to these flows do not change them.
     */
    private val typeMapping: DetailType = mapDetailType(type.value)

    private val _recordLists = MutableStateFlow<List<RecordItem>>(emptyList())
    val recordLists: StateFlow<List<RecordItem>> = _recordLists

    private val recordReq = MutableStateFlow(
        RecordReq(id.value, typeMapping.types)
    )

    fun loadData() {
        viewModelScope.launch {
            val response = CrmApi.crmFieldRecordAPI(recordReq.value)
            // The list is replaced only on a zero code with non-null data; any other response
            // keeps the previous list.
            if (response.code == 0 && response.data != null) {
                _recordLists.value = response.data!!
            }
        }
    }
}

/*
 * Loads the list of pools into a state flow and moves the record named by the saved "id" into a
 * chosen pool. The "crm_type" value from saved state picks the request path through mapType, and
 * both network calls run in viewModelScope.
 */
package cn.valbevik.crm.feature.detail.bottomTabBar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.ListUrlModel
import cn.valbevik.crm.core.model.crm.Pool
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ChangePoolReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PoolViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _poolLists = MutableStateFlow<List<Pool>>(emptyList())
    val poolLists: StateFlow<List<Pool>> = _poolLists

    val type: StateFlow<String> = savedStateHandle.getStateFlow("crm_type", "")
    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id", 0)

    /**
     * Computed once at construction from the current "crm_type", so later changes to that saved
     * value do not change the path used.
     */
    private val typeMapping: ListUrlModel = mapType(type.value)

    private val changePoolReq = MutableStateFlow(
        ChangePoolReq(
            ids = emptyList(),
            poolId = 0
        )
    )



    fun getPoolLists(){
        viewModelScope.launch {
            val response = CrmApi.queryPoolList()
            // When the response has no data, the previous list stays as it is.
            response.data?.let { list ->
                _poolLists.value = list
            }
        }

    }

    fun crmCustomerByPool(onBack: () -> Unit, poolId: Int){
        viewModelScope.launch {
            viewModelScope.launch {
                val requestType = typeMapping.url
                // The single id goes out as a string list, e.g. id 42 gives ids ["42"].
                val requestBody = changePoolReq.value.copy(
                    ids = listOf(id.value.toString()),
                    poolId = poolId
                )

                val response = CrmApi.customerByPool(requestType, requestBody)
                // onBack runs only on code 0; any other code leaves the screen unchanged.
                if (response.code == 0) {
                    onBack()
                }
            }
        }
    }
}

/*
 * Loads the receivables list for a detail screen whose record id and CRM type come from saved
 * navigation state. loadData resolves the type to its endpoint, builds a one-key parameter map and
 * fetches. A successful response's list is published through a StateFlow; each call launches a
 * fresh request.
 */
package cn.valbevik.crm.feature.detail.receivablesTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.detail.Receivable
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.http.api.CrmApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReceivablesViewModel(
    savedStateHandle: SavedStateHandle
): ViewModel() {

    val id:StateFlow<Int> = savedStateHandle.getStateFlow("id",0)
    val type:StateFlow<String>  = savedStateHandle.getStateFlow("crm_type","")

    private val _receivablesLists = MutableStateFlow<List<Receivable>>(emptyList())
    val receivablesLists:StateFlow<List<Receivable>> = _receivablesLists

    fun loadData() {
        viewModelScope.launch {
            val crmType =  mapType(type.value)
            // Only the exact type "contract" keys the request by contractId. Any other value,
            // including the empty default, uses customerId, so type "customer" with id 42 gives
            // {customerId=42}.
            val map = if(type.value == "contract"){
                mapOf("contractId" to id.value)
            }else{
                mapOf("customerId" to id.value)
            }
            // When the mapped type has no receivablesUrl, no request is sent, res is null and the
            // list keeps its current value.
            val res = crmType.receivablesUrl?.let { CrmApi.crmCustomerReceivablesAPI(it,map) }
            if (res != null) {
                if(res.code ==0 && res.data?.list != null){
                    _receivablesLists.value = res.data.list
                }
            }
        }
    }
}

/*
 * Loads one customer's contracts for a detail tab: loadData queries by the saved "id" and, when
 * the call succeeds, publishes the items through contractLists, which starts empty.
 */
package cn.valbevik.crm.feature.detail.contractTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.http.api.CrmApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContractViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val id = savedStateHandle.getStateFlow("id", 0)
    private val _contractLists = MutableStateFlow<List<ContractListItem>>(emptyList())
    val contractLists: StateFlow<List<ContractListItem>> = _contractLists

    fun loadData() {
        viewModelScope.launch {
            // The id is read when each load starts, defaulting to 0.
            val res = CrmApi.crmCusContractAPI(mapOf("customerId" to id.value))
            // Non-zero codes or a missing list keep earlier results.
            if (res.code == 0) {
                res.data?.list?.let {
                    _contractLists.value = it
                }
            }
        }
    }
}

/*
 * Loads one customer's business list for a detail tab: loadData sends a request built from the
 * saved "id" and publishes the items through businessLists, which starts empty.
 */
package cn.valbevik.crm.feature.detail.businessTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.CrmCustomerReq

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BusinessViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val id = savedStateHandle.getStateFlow("id", 0)
    private val _businessLists = MutableStateFlow<List<BusinessListItem>>(emptyList())
    val businessLists: StateFlow<List<BusinessListItem>> = _businessLists

    /**
     * Built once at creation from id's value at that moment, 0 when no "id" was saved.
     */
    private val recordReq = MutableStateFlow(
        CrmCustomerReq(id.value, 1, 10, 1)
    )

    fun loadData() {
        viewModelScope.launch {
            val res = CrmApi.getNewBusiness(recordReq.value)
            // Other codes, or null data or list, keep the previous items.
            if (res.code == 0) {
                res.data?.list?.let {
                    _businessLists.value = it
                }
            }
        }
    }
}

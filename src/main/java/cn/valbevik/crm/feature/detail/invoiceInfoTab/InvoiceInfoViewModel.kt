/*
 * Fetches invoice info entries for the item whose id comes from saved state. loadData sends a
 * request built once at construction and, on success, publishes the response's list through
 * invoiceInfoLists.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.detail.InvoiceInfo
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.InvoiceInfoReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InvoiceInfoViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id", 0)
    private val _invoiceInfoLists = MutableStateFlow<List<InvoiceInfo>>(emptyList())
    val invoiceInfoLists: StateFlow<List<InvoiceInfo>> = _invoiceInfoLists

    private val invoiceInfoReq = MutableStateFlow(InvoiceInfoReq(id.value, 10, 1, 0))

    fun loadData() {
        viewModelScope.launch {
            val response = CrmApi.crmCusInvoiceInfoAPI(invoiceInfoReq.value)
            // The list is replaced only when the code is zero and both data and its list are
            // non-null; any other response leaves the current list unchanged.
            if (response.code == 0 && response.data?.list != null) {
                _invoiceInfoLists.value = response.data!!.list!!
            }
        }
    }
}

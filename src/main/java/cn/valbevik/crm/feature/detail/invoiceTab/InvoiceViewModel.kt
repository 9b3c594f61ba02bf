/*
 * Loads the invoices of a detail record and publishes them as a list flow, which stays empty until
 * a load succeeds. The saved-state entries "id" and "crm_type" decide which endpoint loadData
 * calls and which record it asks about.
 */
package cn.valbevik.crm.feature.detail.invoiceTab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.crm.detail.Invoice
import cn.valbevik.crm.core.model.response.NetworkPageData
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.CrmCustomerReq

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InvoiceViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id", 0)
    val type: StateFlow<String> = savedStateHandle.getStateFlow("crm_type", "")


    private val _invoiceLists = MutableStateFlow<List<Invoice>>(emptyList())
    val invoiceLists: StateFlow<List<Invoice>> = _invoiceLists


    /**
     * Holds page 1 with 10 rows and the id read at creation.
     */
    private val recordReq = MutableStateFlow(
        CrmCustomerReq(id.value, page = 1, limit = 10, pageType = 0)
    )


    fun loadData() {
        viewModelScope.launch {

            // Any type but "contract", including the empty default, takes the customer endpoint.
            val response = if (type.value != "contract") {
                CrmApi.crmCustomerInvoiceAPI(recordReq.value)
            } else {
                CrmApi.crmContractInvoiceAPI(mapOf("contractId" to id.value))
            }
            if (response.code == 0) {
                // On a nonzero code or a null list, the previous list is kept.
                val invoice = response.data as NetworkPageData<Invoice>?
                invoice?.list?.let {
                    _invoiceLists.value = it
                }
            }
        }
    }
}

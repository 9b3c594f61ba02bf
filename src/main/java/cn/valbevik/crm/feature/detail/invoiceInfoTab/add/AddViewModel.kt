/*
 * Collects the fields of an invoice-info form, sends them to the CRM save endpoint and exposes the
 * outcome as a state flow for the screen. The record id comes from the saved-state entry "id" (0
 * if absent) and goes into one stored AddInfo when the view model is built. Each submitInvoiceInfo
 * call overwrites that object's text fields and posts it, moving the state to Loading, then
 * Success or back to Idle.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.AddInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AddViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val id = savedStateHandle.getStateFlow(
        "id", 0
    )

    // UI state
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)

    val uiState: StateFlow<UiState> = _uiState

    /**
     * Starts with empty strings. Only the id, read once here, carries into later submissions,
     * because each submit replaces every other field.
     */
    private val invoiceInfo = MutableStateFlow(
        AddInfo(
            invoiceTitle = "",
            taxNumber = "",
            depositBank = "",
            depositAccount = "",
            depositAddress = "",
            telephone = "",
            id.value
        )
    )

    fun submitInvoiceInfo(
        invoiceTitle: String,
        taxNumber: String,
        depositBank: String,
        depositAccount: String,
        depositAddress: String,
        telephone: String
    ) {
        viewModelScope.launch {
            invoiceInfo.value = invoiceInfo.value.copy(
                invoiceTitle = invoiceTitle,
                taxNumber = taxNumber,
                depositBank = depositBank,
                depositAccount = depositAccount,
                depositAddress = depositAddress,
                telephone = telephone
            )

            _uiState.value = UiState.Loading
            val response = CrmApi.crmInvoiceSaveInvoiceInfoAPI(invoiceInfo.value)
            // A code of 0 counts as success. Any other code returns the state to Idle, so the form
            // can be sent again.
            if (response.code == 0) {
                _uiState.value = UiState.Success
            } else {
                _uiState.value = UiState.Idle
            }
        }
    }
}

/*
 * ViewModel that exposes two navigation arguments as state flows and holds the invoice form in
 * Compose snapshot state. updateForm replaces the whole held form, and saveInvoiceForm prints it
 * to standard output.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

import kotlinx.coroutines.flow.StateFlow

class InvoiceFormDesignViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read from saved state under the key "operate", or an empty string when the key is absent.
     */
    val operate: StateFlow<String> =
        savedStateHandle.getStateFlow("operate", "")
    /**
     * Defaults to 0 when no "id" key is present.
     */
    val id: StateFlow<Int> = savedStateHandle.getStateFlow("id", 0)

    private var invoiceForm by mutableStateOf(InvoiceFormDesign())

    fun updateForm(updatedForm: InvoiceFormDesign) {
        invoiceForm = updatedForm
    }

    fun saveInvoiceForm() {
        println("Form saved: $invoiceForm")
    }
}

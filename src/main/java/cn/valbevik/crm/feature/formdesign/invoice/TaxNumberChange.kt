/*
 * Callback that writes each edited string into the tax number field of the form held in the shared
 * state.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

internal class TaxNumberChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.taxNumber = it
    }
}

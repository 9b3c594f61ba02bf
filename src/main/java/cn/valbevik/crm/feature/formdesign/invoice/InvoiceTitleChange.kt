/*
 * Stores each edited invoice title in the shared form and refreshes its error flag.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

/**
 * 处理发票取头处理
 */
internal class InvoiceTitleChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>,
    private val invoiceTitleError: MutableState<Boolean>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.invoiceTitle = it
        // Only an empty title sets the error; a title of whitespace leaves it false.
        invoiceTitleError.value = invoiceForm.value.invoiceTitle.isEmpty()
    }
}

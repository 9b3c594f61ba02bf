/*
 * Callback that assigns each edited string to the deposit bank field of the current form in the
 * shared state.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

internal class DepositBankChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.depositBank = it
    }
}

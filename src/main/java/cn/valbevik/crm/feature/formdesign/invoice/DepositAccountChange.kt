/*
 * Callback that copies each edited string into the deposit account field of the form inside the
 * shared state holder.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

internal class DepositAccountChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.depositAccount = it
    }
}

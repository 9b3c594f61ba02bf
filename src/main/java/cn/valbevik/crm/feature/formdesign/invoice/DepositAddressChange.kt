/*
 * Callback that stores each new string as the deposit address on the form object held by the
 * shared MutableState.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

internal class DepositAddressChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.depositAddress = it
    }
}

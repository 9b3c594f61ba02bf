/*
 * Stores each edited invoice amount in the shared form and refreshes its error flag.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

/**
 * 处理开票金额修改
 */
internal class InvoiceMoneyChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>,
    private val invoiceMoneyError: MutableState<Boolean>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.invoiceMoney = it
        // The error is true only for an empty string: "" gives true, " " gives false.
        invoiceMoneyError.value = invoiceForm.value.invoiceMoney.isEmpty()
    }
}

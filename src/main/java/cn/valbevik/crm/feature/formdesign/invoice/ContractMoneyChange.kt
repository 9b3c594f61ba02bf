/*
 * Callback that writes each edited string straight into the contract money field of the form held
 * in shared Compose state.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.MutableState

import cn.valbevik.crm.core.model.formdesign.InvoiceFormDesign

/**
 * 处理回款修改
 */
internal class ContractMoneyChange(
    private val invoiceForm: MutableState<InvoiceFormDesign>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        invoiceForm.value.contractMoney = it
    }
}

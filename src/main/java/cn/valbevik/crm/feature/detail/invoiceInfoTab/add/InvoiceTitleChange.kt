/*
 * Text-change callback that stores the invoice title and sets titleError when the new title is
 * empty, clearing it otherwise.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState

internal class InvoiceTitleChange(
    private val invoiceTitle: MutableState<String>,
    private val titleError: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        invoiceTitle.value = it
        titleError.value = invoiceTitle.value.isEmpty()
    }
}

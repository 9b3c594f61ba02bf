/*
 * Text-change callback that writes each new string into the tax number state unchanged.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState

internal class TaxNumberChange(
    private val taxNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        taxNumber.value = it
    }
}

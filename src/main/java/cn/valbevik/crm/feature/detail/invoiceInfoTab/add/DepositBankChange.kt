/*
 * Text-change callback that writes each new string into the deposit bank state unchanged.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState

internal class DepositBankChange(
    private val depositBank: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        depositBank.value = it
    }
}

/*
 * Text-change callback that copies each new string into the shared deposit account state, without
 * validation.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState

internal class DepositAccountChange(
    private val depositAccount: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        depositAccount.value = it
    }
}

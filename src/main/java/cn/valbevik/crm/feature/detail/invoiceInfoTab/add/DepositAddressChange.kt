/*
 * Text-change callback that copies each new string into the shared deposit address state, without
 * validation.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab.add

import androidx.compose.runtime.MutableState

internal class DepositAddressChange(
    private val depositAddress: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        depositAddress.value = it
    }
}

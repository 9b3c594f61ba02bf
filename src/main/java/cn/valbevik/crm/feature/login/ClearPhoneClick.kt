/*
 * Click handler that empties the shared phone text state when invoked.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableState

internal class ClearPhoneClick(
    private val phone: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        phone.value = ""
    }
}

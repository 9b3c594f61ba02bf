/*
 * Invoking this function object replaces the shared phone text with an empty string.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.runtime.MutableState

internal class ClearPhoneAction(
    private val phoneState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        phoneState.value = ""
    }
}

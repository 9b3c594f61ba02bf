/*
 * Callback object that sets the given password state to an empty string when invoked.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.runtime.MutableState

internal class ClearPasswordAction(
    private val passwordState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        passwordState.value = ""
    }
}

/*
 * Resets the shared code text to an empty string whenever this callback is invoked.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.runtime.MutableState

internal class ClearCodeAction(
    private val codeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        codeState.value = ""
    }
}

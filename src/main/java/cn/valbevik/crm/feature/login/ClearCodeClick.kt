/*
 * Click handler that empties the shared verification-code text state when invoked.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableState

internal class ClearCodeClick(
    private val code: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        code.value = ""
    }
}

/*
 * Click handler that empties the shared password text state when invoked.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableState

internal class ClearPasswordClick(
    private val password: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        password.value = ""
    }
}

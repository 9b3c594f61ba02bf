/*
 * Click handler that empties the shared username text state when invoked.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableState

internal class ClearUsernameClick(
    private val username: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        username.value = ""
    }
}

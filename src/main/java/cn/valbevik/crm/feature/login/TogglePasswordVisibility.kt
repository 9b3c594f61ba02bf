/*
 * Click handler that flips the shared password-visibility flag, so each call reverses the last
 * one.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    private val isPasswordVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isPasswordVisible.value = !isPasswordVisible.value
    }
}

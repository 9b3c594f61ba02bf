/*
 * Flips the shared password-visibility flag on each call, so two calls restore the original state.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibilityAction(
    private val passwordVisibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }
}

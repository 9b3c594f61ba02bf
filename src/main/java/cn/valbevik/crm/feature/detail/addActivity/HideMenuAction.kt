/*
 * Closes the menu by writing false into the shared visibility state.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class HideMenuAction(
    private val isMenuVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMenuVisible.value = false
    }
}

package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class ShowMenuAction(
    private val isMenuVisible: MutableState<Boolean>
) : () -> Unit {
    /**
     * Opens the menu by setting the shared visibility state to true.
     */
    override fun invoke() {
        isMenuVisible.value = true
    }
}

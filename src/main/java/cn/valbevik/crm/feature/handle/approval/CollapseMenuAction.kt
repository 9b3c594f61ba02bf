package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableState

/**
 * Callback invoked to collapse the menu.
 *
 * @property expanded Mutable state holding the menu expanded state.
 */
private class CollapseMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Always sets false, so repeated dismiss calls leave the same result.
        expanded.value = false
    }
}

package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableState

/**
 * Callback invoked to toggle the expanded state of the filter menu.
 *
 * @property expanded Mutable state holding the menu expanded state.
 */
private class ExpandToggle(
    private val expanded: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * The argument is ignored. The current value is flipped, so it acts as a toggle whatever value
     * was requested.
     */
    override fun invoke(it: Boolean) {
        expanded.value = !expanded.value
    }
}

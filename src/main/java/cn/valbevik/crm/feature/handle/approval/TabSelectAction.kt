package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableIntState

/**
 * Callback invoked when a tab item is clicked.
 *
 * @property index The index of the clicked tab.
 * @property selectedTab Mutable state holding the currently selected tab index.
 */
internal class TabSelectAction(
    private val index: Int,
    private val selectedTab: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Writing the state recomposes its readers, which moves the indicator. The index is not
        // range-checked here.
        selectedTab.intValue = index
    }
}

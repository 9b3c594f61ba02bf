/*
 * Draws a 3 dp indicator in the theme's primary colour under the tab whose index is held in the
 * shared selectedTab state, as a composable that takes the tab row's list of TabPosition values.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Custom tab row indicator for the approval tabs.
 *
 * @property selectedTab Mutable state holding the index of the currently selected tab.
 */
private class ApprovalTabIndicator(
    private val selectedTab: MutableIntState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // Nothing is drawn when there are no positions or the index is out of range, for example
        // index 3 with three tabs, so the list lookup below cannot throw.
        if (tabPositions.isNotEmpty() && selectedTab.intValue in tabPositions.indices) {
            TabRowDefaults.SecondaryIndicator(
                modifier = with(TabRowDefaults) {
                    // tabIndicatorOffset is an extension declared inside TabRowDefaults, which is
                    // why the with block is needed; it moves the indicator under the selected tab
                    // and matches its width.
                    Modifier.tabIndicatorOffset(tabPositions[selectedTab.intValue])
                }
                    .height(3.dp),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}

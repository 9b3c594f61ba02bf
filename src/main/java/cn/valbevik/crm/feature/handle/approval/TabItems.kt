/*
 * Lays out one clickable, centred label box per tab title inside a column scope. Clicking a box
 * writes that title's index into the shared selectedTab state through a TabSelectAction.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the row of tab items for the approval screen.
 *
 * @property tabConfigurations List of tab labels.
 * @property scope Column scope for layout weights.
 * @property selectedTab Mutable state holding the currently selected tab index.
 */
private class TabItems(
    private val tabConfigurations: List<String>,
    private val scope: ColumnScope,
    private val selectedTab: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The index stored on click is the title's position in the list, so list order decides tab
        // order; an empty list renders nothing.
        tabConfigurations.forEachIndexed { index, title ->
            val interactionSource = MutableInteractionSource()
            // Keyed by index, the same action object is kept across recompositions as long as the
            // index stays the same.
            val onClick = remember(index) { TabSelectAction(index, selectedTab) }
            // weight needs the ColumnScope receiver, taken from the stored scope, so every box
            // gets an equal share of the column's remaining height; indication = null shows no
            // ripple on click.
            Box(
                modifier = with(scope) { Modifier.weight(1f) }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
                    .padding(top = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The box's top padding and the label's bottom padding give each title 8 dp of
                // space above and below.
                Text(
                    text = title,
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
        }
    }
}

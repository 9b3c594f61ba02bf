/*
 * Lazy-list item body that lays out the module grid section, with its three navigation callbacks
 * taken from IndexAction, followed by a fixed gap.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.core.model.Module
import cn.valbevik.crm.intent.IndexAction

internal class IndexRouteLazyItem(
    private val modules: List<Module>,
    private val indexAction: IndexAction
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        GridSection(
            modules = modules,
            toList = indexAction.toList,
            toDataBI = indexAction.toDataBI,
            toClockIn = indexAction.toClockIn
        )
        // Leaves 15 dp of vertical space below the grid, before the next list item.
        Spacer(Modifier.height(15.dp))
    }

}

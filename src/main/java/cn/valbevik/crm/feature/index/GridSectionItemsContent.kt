/*
 * Renders the module at a given grid index and passes that module to toList when tapped; the
 * instance acts as the per-index content lambda for a lazy grid's items block.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.Module

internal class GridSectionItemsContent(
    private val items: List<Module>,
    private val toList: (Module) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or this list access throws.
        val module = items[index]
        ModuleItem(module, Modifier.clickableNoRipper(onClick = remember(toList, module) {
            { toList(module) }
        }))
    }
}

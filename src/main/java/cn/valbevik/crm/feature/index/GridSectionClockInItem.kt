/*
 * Draws a fixed clock-in module cell in a lazy grid and calls toClockIn when it is tapped; the
 * instance itself serves as the grid item's composable content.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.Module

internal class GridSectionClockInItem(
    private val toClockIn: () -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyGridItemScope) {
        val module = Module(
            component = "crm/clock_in/index",
            title = "外勤打卡",
            name = "CheckIn",
            path = "clock_in",
            icon = R.drawable.purchase_order,
            index = 11
        )
        // Remembering the click lambda keyed on toClockIn keeps the same lambda across
        // recompositions until the callback itself changes.
        ModuleItem(module, Modifier.clickableNoRipper(onClick = remember(toClockIn) {
            { toClockIn() }
        }))
    }
}

/*
 * Shows the filter list full-screen in a dialog while expanded is true. When it is false nothing
 * is composed, so state remembered inside the list is dropped.
 */
package cn.valbevik.crm.feature.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valbevik.crm.core.model.crm.FilterItem

/**
 * 筛选面板：展开时全屏显示各筛选项
 */
@Composable
fun FilterDialog(expanded: Boolean, filterItems: List<FilterItem>, onDismiss: () -> Unit) {
    if (expanded) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            FilterIndexedList(filterItems, onDismiss)
        }
    }
}

/*
 * Renders the date filter as a read-only text field that anchors an exposed dropdown listing every
 * entry of dateOptions.dates. The caller owns both MutableStates, and this code reads and writes
 * them only through the helper functions. Picking an entry stores its text, passes its type to the
 * view model and closes the menu.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.feature.index.data.dateOptions

@Composable
internal fun ExposedDropdownMenuBoxScope.DateDropdownContent(
    selectedOrderText: MutableState<String>,
    expandedDate: MutableState<Boolean>,
    viewModel: IndexViewModel,
) {
    // Reading the state here makes the field recompose whenever the selected text changes.
    val orderText = readSelectedOrderText(selectedOrderText)
    // The field ignores typed input, so clicking is the only way to open or close the menu;
    // remember keeps one toggle lambda across recompositions.
    MyTextField(
        value = orderText,
        onValueChange = {},
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
        placeholder = "请选择",
        readonly = true,
        isDropdown = true,
        trailingIcon = R.drawable.round_arrow_drop_down_24,
        onClick = remember { { writeExpandedDate(expandedDate, !readExpandedDate(expandedDate)) } }
    )
    // The menu's visibility follows the shared expanded flag, and dismissing it by tapping outside
    // forces that flag to false.
    ExposedDropdownMenu(
        readExpandedDate(expandedDate),
        onDismissRequest = remember { { writeExpandedDate(expandedDate, false) } },
        modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer),
    ) {
        // Item order on screen follows the order of dateOptions.dates.
        dateOptions.dates.forEach { option ->
            DropdownMenuItem(
                text = { Text(option.text) },
                onClick = {
                    writeSelectedOrderText(selectedOrderText, option.text)
                    viewModel.updateDate(option.type)
                    writeExpandedDate(expandedDate, false)
                },
            )
        }
    }
}

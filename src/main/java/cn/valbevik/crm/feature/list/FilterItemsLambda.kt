/*
 * Renders the filter chips of a lazy list, one per filter item, from the current filter state.
 * Each chip works out a selected flag and a display text from the item's value, label value and
 * checked options, and styles itself by that flag. On click it hands the item, together with the
 * shared selected-item and dropdown-expansion states, to SelectFilterItemAction.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem

//过滤条件
private class FilterItemsLambda(
    private val filterItems: State<List<FilterItem>>,
    private val selectedFilterItem: MutableState<FilterItem>,
    private val expandedDownFilter: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = filterItems.value
        val selectItem = selectedFilterItem
        val expandedDown = expandedDownFilter
        // Every item gets a slot, including hidden ones, which emit no content.
        scope.items(list) { item ->
            val value = item.value
            val labelValue = item.labelValue
            val checkOption = item.checkedOption
            //是否选中
            val selected = !value.isNullOrBlank() || !checkOption.isNullOrEmpty()
            //值
            val valueText = if (!labelValue.isNullOrBlank()) {
                labelValue
            } else if (!value.isNullOrBlank()) {
                value
            } else if (!checkOption.isNullOrEmpty()) {
                checkOption.joinToString(separator = "、") { OptionLabelText(it) }
            } else {
                item.label ?: ""
            }
            // A null isHidden counts as visible; only an explicit true hides the chip.
            if (item.isHidden != true) {
                Row(
                    modifier = Modifier
                        .height(28.dp)
                        .widthIn(min = 50.dp)
                        .padding(start = 10.dp)
                        .background(
                            if (selected) Color(0xFFF5FAFF) else MaterialTheme.colorScheme.onBackground,
                            RoundedCornerShape(5.dp),
                        )
                        .then(if (selected) Modifier.border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(5.dp)) else Modifier)
                        .clickableNoRipper(onClick = SelectFilterItemAction(item, selectItem, expandedDown)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = valueText,
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyle(
                            //字色
                            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 13.sp
                        )
                    )
                    // The arrow icon uses the same selected or unselected tint as the text.
                    Icon(
                        painter = painterResource(id = R.drawable.round_keyboard_arrow_down_24),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .padding(end = 5.dp),
                        tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer
                    )
                }
            }

        }
    }
}

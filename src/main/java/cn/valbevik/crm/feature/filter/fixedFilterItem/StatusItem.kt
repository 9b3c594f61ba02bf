/*
 * Draws a deal-status filter row of two equal-width toggle boxes and reports each tap to the
 * caller through onAddField. The selection is held locally as the option's index string plus its
 * label, seeded from data.value and data.labelValue. Tapping an unselected box selects it, and
 * tapping the selected one clears it, so at most one box is selected at a time. Every tap, either
 * way, calls onAddField with the fixed key "deal_status", no field label and no options.
 */
package cn.valbevik.crm.feature.filter.fixedFilterItem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun StatusItem(
    onAddField: (fieldLabel: String?, fieldValue: List<String>, fieldKey: String, value1: String, value2: String, options: List<Option>?) -> Unit,
    data: FilterItem
) {
    // With no keys, remember keeps these values across recompositions, so only the first
    // composition reads data, and a later change to data does not reset the selection.
    var selectedValue by remember { mutableStateOf(data.value ?: "") }
    var selectedLabel by remember { mutableStateOf(data.labelValue ?: "") }

    // The position in this list is the stored value: the first label is "0" and the second is "1".
    // data.value must hold one of these for a box to start selected.
    val list = listOf("未成交", "已成交")

    // 主容器
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                top = 15.dp,
                start = 20.dp,
                end = 20.dp,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 成交状态标签
        Text(
            text = "成交状态",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // 状态选择行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isSelected is recomputed from the current selectedValue on each recomposition, and
            // the click lambda captures it, so the branch taken matches what is drawn.
            list.forEachIndexed { index, option ->
                val isSelected = selectedValue == "$index"

                // weight(1f) splits the row evenly between the two boxes. The selected box gets a
                // light fill and a primary-colored border, and the other gets the onBackground
                // fill and no border.
                Box(
                    modifier = Modifier
                        .height(30.dp)
                        .weight(1f)
                        .background(
                            color = if (isSelected)
                                Color(0xFFF5FAFF)
                            else
                                MaterialTheme.colorScheme.onBackground,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .then(
                            if (isSelected) Modifier.border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(5.dp)
                            ) else Modifier
                        )
                        .clickableNoRipper(onClick = {
                            //选中状态可以反选
                            if (isSelected) {
                                // Both states are cleared before the callback runs, so it receives
                                // the empty values. fieldValue is a one-item list holding an empty
                                // string, not an empty list.
                                selectedValue = ""
                                selectedLabel = ""
                                onAddField(
                                    null,
                                    listOf(selectedValue),
                                    "deal_status",
                                    selectedValue,
                                    selectedLabel,
                                    null
                                )
                            } else {
                                // Example: with nothing selected, tapping the second box sets "1"
                                // and its label, then calls onAddField(null, ["1"], "deal_status",
                                // "1", label, null).
                                selectedValue = "$index"
                                selectedLabel = option
                                onAddField(
                                    null,
                                    listOf(selectedValue),
                                    "deal_status",
                                    selectedValue,
                                    selectedLabel,
                                    null
                                )
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // The label text switches to the primary color when its box is selected,
                    // matching the border.
                    Text(
                        text = option,
                        style = TextStyle(
                            color = if (isSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 14.sp
                        )
                    )
                }
            }
        }
    }
}

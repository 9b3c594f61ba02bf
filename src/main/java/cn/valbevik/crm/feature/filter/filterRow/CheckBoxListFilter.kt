/*
 * Multi-select filter panel. Local state holds the chosen Option objects, seeded from the item's
 * checkedOption. Tapping a label in the two-column grid adds or removes that option, and the
 * label's colour shows whether it is chosen. Reset and confirm both report through onAddField:
 * reset sends empty labels and no options, and confirm, after closing the panel, sends the chosen
 * labels, their 、-joined text and the options themselves.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

/**
 * Multiple-choice filter panel: each tapped option toggles; confirm reports the chosen labels and
 * options, reset clears them. A blank name is passed as null.
 */
@Composable
fun CheckBoxListFilter(
    data: FilterItem,
    onAddField: (String?, List<String>, String?, String?, String?, List<Option>?) -> Unit,
    onDismiss: () -> Unit
) {
    // remember has no key, so the selection survives recompositions. A later change to
    // data.checkedOption is not picked up while this composable stays in composition.
    var checked by remember { mutableStateOf(data.checkedOption.orEmpty()) }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val optionList = data.options
        // A null or empty options list shows the 暂无数据 text in place of the grid. The divider and
        // the reset and confirm buttons still appear below it.
        if (optionList != null && optionList.isNotEmpty()) {
            // heightIn caps the grid at 400.dp, so a long option list scrolls inside the grid
            // instead of growing taller.
            LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp)
                .padding(horizontal = 20.dp, vertical = 15.dp)) {
                // Membership uses Option equality. For example, with [A] chosen, tapping B gives
                // [A, B], and tapping A again gives [B]. The list keeps tap order, and confirm
                // later joins the labels in that order.
                items(optionList) { item ->
                    Text(
                        text = item.label,
                        modifier = Modifier
                            .padding(bottom = 5.dp)
                            .clickableNoRipper(onClick = {
                                checked = if (item in checked) checked - item else checked + item
                            }),
                        style = TextStyle(
                            color = if (item in checked) {
                                // Chosen options are drawn in the primary colour and the others in
                                // primaryContainer.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.primaryContainer
                            },
                            fontSize = 15.sp
                        )
                    )
                }
            }
        } else {
            Text(
                text = "暂无数据",
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 15.sp
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(vertical = 15.dp)
            )
        }
        FillDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reset clears the local selection and reports the field with an empty list, empty
            // strings and null options. A null id becomes an empty string and a blank name becomes
            // null. The panel stays open.
            Button(
                onClick = {
                    checked = emptyList()
                    onAddField(data.id ?: "", listOf(), data.name?.takeIf { it.isNotBlank() }, "", "", null)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "重置", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            // Confirm closes the panel and then reports the current selection. The labels are
            // taken from checked at the moment of the click, so with A and B chosen the joined
            // text is A、B. The same blank-name and null-id rules as reset apply.
            Button(
                onClick = {
                    onDismiss()
                    val labels = checked.map { it.label }
                    onAddField(data.id ?: "", labels, data.name?.takeIf { it.isNotBlank() }, "", labels.joinToString("、"), checked)
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "确定", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/*
 * Renders a detail list as a vertically scrolling column of label/value rows built from
 * CombinedItem entries, each row followed by a divider. DetailTab picks its layout by whether the
 * list has entries. FormRow builds a single row from one item, with its own horizontal inset and
 * divider. Both draw 16sp text in the primaryContainer color on an onPrimary background.
 */
package cn.valbevik.crm.feature.detail.detailTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.crm.detail.CombinedItem

@Composable
fun DetailTab(
    detailCombined: List<CombinedItem>,
) {
    // Created before the branch, so both branches read one remembered scroll state that keeps its
    // position across recompositions.
    val state = rememberScrollState()

    if (detailCombined.isNotEmpty()) {
        Column(
            modifier = Modifier
                .verticalScroll(state)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            detailCombined.forEach {
                // These rows get vertical padding only, so the label text starts at the column
                // edge, unlike FormRow's 10dp horizontal inset.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = it.label,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 16.sp
                        )
                    )
                    // A null value shows a fixed placeholder string rather than leaving the cell
                    // empty, so every row keeps the same two-cell layout.
                    Text(
                        text = it.value?:"暂无",
                        modifier = Modifier.weight(2f),
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 16.sp
                        )
                    )
                }
                // Emitted after every row, including the last one.
                FillDivider()
            }
        }
    } else {
        Column(
            modifier = Modifier
                .verticalScroll(state)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                detailCombined.forEach { FormRow(it) }
            }
        }
    }
}

@Composable
fun FormRow(item: CombinedItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.label,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        )
        // Copied into a local so the null check can smart-cast it to String.
        val value = item.value
        // When the value is null, the label is the only weighted child and fills the whole row
        // width.
        if (value != null) {
            Text(
                text = value,
                modifier = Modifier.weight(2f),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
            )
        }
    }
    // Placed outside the Row, so it sits below the padded row rather than within its 10dp inset.
    MyDivider()
}

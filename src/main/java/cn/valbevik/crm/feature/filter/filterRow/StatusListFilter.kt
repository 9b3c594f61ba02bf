/*
 * Shows a single-choice picker for a deal status filter, with a clear button and a done button,
 * and reports the result through onAddField. Two remembered states hold the choice: value is the
 * chosen position in statusList as a string, and labelValue is that entry's text. Tapping an entry
 * only updates these states. Only the buttons report a result, always under the key deal_status.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

/**
 * onAddField receives a name, the selected values, the filter key, then two strings that this
 * picker fills with value and labelValue, and an options list that is always null here.
 */
@Composable
fun StatusListFilter(
    data: FilterItem,
    onAddField: (name: String?, value: List<String>, key: String, mathType: String, mathSymbol: String, options: List<Option>?) -> Unit,
    onDismiss: () -> Unit
) {
    // Set from data only once, because remember has no keys, so a new data at the same call site
    // does not reset it. An empty string means no entry is chosen and none is highlighted.
    var value by remember { mutableStateOf(data.value ?: "") }
    var labelValue by remember { mutableStateOf(data.labelValue ?: "") }
    // An entry's position in this list is the stored value, so reordering the list changes what
    // "0" and "1" select.
    val statusList = listOf(
        "未成交", "已成交"
    )


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 成交状态单选
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // An entry is highlighted when its index as text equals value; for example, value "1"
            // highlights the second entry.
            statusList.forEachIndexed { index, item ->
                val textColor =
                    if (value == index.toString()) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.primaryContainer
                Text(
                    text = item, modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 5.dp)
                        .clickableNoRipper {
                            // Index and text are set together so that value and labelValue always
                            // describe the same entry.
                            value = index.toString()
                            labelValue = item
                        }, style = TextStyle(color = textColor, fontSize = 15.sp)
                )
            }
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
            // Clearing does not call onDismiss, so the picker stays open, and it reports an empty
            // value list and empty strings.
            Button(
                onClick = {
                    labelValue = ""
                    value = ""
                    onAddField(
                        null, listOf(), "deal_status", "", "", null
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = null,
                border = BorderStroke(
                    1.dp, MaterialTheme.colorScheme.primary
                ),
                content = { Text(text = "清空") }
            )
            // onDismiss runs before onAddField. If nothing was picked, the list holds one empty
            // string and both strings are empty.
            Button(
                onClick = {
                    onDismiss()
                    onAddField(
                        null, listOf(value), "deal_status", value, labelValue, null
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = null,
                content = { Text(text = "完成") }
            )
        }
    }
}

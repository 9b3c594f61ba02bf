/*
 * Renders a single-line text filter editor for one FilterItem, with a clear button and a done
 * button below it. The typed text lives in local Compose state and is passed out through
 * onAddField, together with the item's id as the type and its non-blank name as the key. Both
 * buttons pass null for extra and option.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun InputListFilter(
    data: FilterItem,
    onAddField: (
        type: String,
        value: List<String>,
        key: String?,
        value2: String,
        extra: String?,
        option: List<Option>?
    ) -> Unit,
    onDismiss: () -> Unit,
) {

    // The state is remembered without keys, so it takes data.value (or "" when null) only on first
    // composition. A later change to data does not reset what the user typed.
    val inputValue =
        remember { mutableStateOf(data.value ?: "") }
    // The height is capped at 400dp, so the field, the divider and the 60dp button row fit inside
    // whatever container hosts this filter.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MyOutlineTextField(
            value = inputValue.value,
            onValueChange = { text -> inputValue.value = text },
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
            placeholder = "请输入",
            singleLine = true,
        )
        FillDivider()
        // Each button has weight(1f), so the two buttons split the row width evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 30.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The text is reset before onAddField runs, so value2 is the new empty string, not the
            // old text. With an empty value list, the caller gets a cleared filter. The editor
            // stays open because onDismiss is not called.
            Button(
                onClick = {
                    inputValue.value = ""
                    onAddField(
                        data.id ?: "",
                        emptyList(),
                        data.name?.takeIf { it.isNotBlank() },
                        inputValue.value,
                        null,
                        null
                    )
                },
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = null,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "清空", color = MaterialTheme.colorScheme.primary)
            }
            // onDismiss runs before onAddField. The text is always wrapped in a one-element list,
            // so an empty field sends listOf(""), not an empty list.
            Button(
                onClick = {
                    onDismiss()
                    onAddField(
                        data.id ?: "",
                        listOf(inputValue.value),
                        data.name?.takeIf { it.isNotBlank() },
                        inputValue.value,
                        null,
                        null
                    )
                },
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = null,
            ) {
                // Only this label sets an explicit 14sp size. The clear label uses the theme's
                // default text size.
                Text(text = "完成", color = Color.White, fontSize = 14.sp)
            }
        }


    }
}

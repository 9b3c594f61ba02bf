/*
 * Renders one time field of a designed form as a row with an optional label and a tappable value.
 * Tapping the value sets showPicker, which brings the date-time sheet into composition. On
 * confirm, the time part of the sheet's string is kept in local state and passed to onAddField
 * under the item's id. After the first composition, that local state decides what the row shows.
 */
package cn.valbevik.crm.feature.formdesign.time

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.components.MyDateTimeSheet
import cn.valbevik.crm.core.model.formdesign.FormItem

/**
 * 时间字段：从日期时间选择器中取时分（HH:mm）
 */
@Composable
fun TimeDesign(data: FormItem, onAddField: (key: String, value: Any) -> Unit) {
    // Seeded once from data.labelValue, or empty when it is null. Because remember has no key, a
    // later change to data.labelValue does not reset it while the field stays in composition.
    var selectedTime by remember { mutableStateOf(data.labelValue ?: "") }
    // The sheet exists only while this is true. Its onDismiss callback sets it back to false.
    var showPicker by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With showLabel off, the value text is the only child of the row.
        if (data.showLabel) {
            Text(data.label, modifier = Modifier.width(100.dp), color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
        }
        // The fallback order is the chosen time, then the item's placeholder, then a fixed prompt.
        // The prompt also shows when the placeholder is null.
        Text(
            text = selectedTime.ifEmpty { data.placeholder ?: "请选择" },
            modifier = Modifier.clickable { showPicker = true },
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    }
    // The second value from onConfirm is ignored. substringAfter keeps the text after the first
    // space, so "date time" becomes "time". A string with no space is kept whole.
    if (showPicker) {
        MyDateTimeSheet(onDismiss = { showPicker = false }, onConfirm = { dateTime, _ ->
            selectedTime = dateTime.substringAfter(' ')
            onAddField(data.id, selectedTime)
        })
    }
}

/*
 * Shows a date or date-time filter panel and reports the choice through onAddField. The filter's
 * current label is parsed into a timestamp, which seeds both the remembered state and a native
 * wheel picker embedded with AndroidView. The picker's change listener updates selectedDatetime,
 * newTimestamp and selectedValue together, and the two buttons read that state. Clearing reports
 * an empty list with an empty string. Confirming dismisses and then reports the formatted
 * selection. If dateType is neither "date" nor "datetime", no picker is shown and confirming sends
 * data.value unchanged.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * onAddField receives, in order, the filter id (or "" when null), the value list, the name (null
 * when blank), a single value string, and null for the last two arguments from both buttons.
 */
@Composable
fun DateListFilter(
    data: FilterItem, onAddField: (
        String, List<String>, String?, String?, String?, List<Option>?
    ) -> Unit, onDismiss: () -> Unit
) {
    // Both formats are remembered, so one SimpleDateFormat instance of each pattern is reused
    // across recompositions; they use the device's default locale.
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
    val dateTimeFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    // Recomputed on every recomposition, but only read by the remember initializers and the
    // pickers' factories below, so only the first parse counts. A null or unparseable labelValue
    // makes parse throw, which gives null.
    val currentTimestamp = try {
        // Only "datetime" parses with the minute-precision pattern; any other dateType, including
        // unknown ones, parses with the date-only pattern.
        if (data.dateType == "datetime") {
            dateTimeFormat.parse(data.labelValue ?: "")?.time
        } else {
            // DateFormat.parse(String) may stop before the end of the text, so a label that also
            // carries a time still parses here, and only its date part is kept.
            dateFormat.parse(data.labelValue ?: "")?.time
        }

    } catch (e: Exception) {
        // 处理异常
        null
    }
    // Falls back to the current moment when no timestamp could be parsed, so the "date" and
    // "datetime" initial values are never empty.
    val selectedDatetime = remember { mutableStateOf(currentTimestamp?.let { Date(it) } ?: Date()) }
    // Starts from the date that a picker shows, so confirming without touching it sends that
    // date; with no picker it starts from data.value.
    val selectedValue = remember {
        mutableStateOf(when (data.dateType) {
            "date" -> dateFormat.format(selectedDatetime.value)
            "datetime" -> dateTimeFormat.format(selectedDatetime.value)
            else -> data.value ?: ""
        })
    }
    // 0L marks "no parsed or picked time"; the clear button resets it to the same value.
    val newTimestamp = remember { mutableLongStateOf(currentTimestamp ?: 0L) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs only when the view is created, so a later change to data does not
        // reseed an existing picker. The two picker blocks are mutually exclusive because they
        // check different dateType values.
        if (data.dateType == "date") {
            AndroidView(
                factory = { context ->
                    DateTimePicker(context).apply {
                        // year, month, day
                        setDisplayType(
                            intArrayOf(
                                0,
                                1,
                                2
                            )
                        )
                        showLabel(true)
                        setThemeColor(ContextCompat.getColor(context, R.color.black_323))
                        setTextColor(ContextCompat.getColor(context, R.color.gray_969))
                        // When nothing was parsed, no default is set and the picker keeps its own
                        // starting time, while selectedDatetime holds the current moment.
                        currentTimestamp?.let { setDefaultMillisecond(it) }
                        // The listener gets epoch milliseconds and writes all three states, so the
                        // confirm button always sends the latest formatted value.
                        setOnDateTimeChangedListener {
                            val newDate = Date(it)
                            selectedDatetime.value = newDate
                            newTimestamp.longValue = it
                            selectedValue.value = dateFormat.format(newDate)
                        }
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            )
        }
        if (data.dateType == "datetime") {
            AndroidView(
                factory = { context ->
                    DateTimePicker(context).apply {
                        // year, month, day, hour, minute
                        setDisplayType(
                            intArrayOf(
                                0,
                                1,
                                2,
                                3,
                                4
                            )
                        )
                        showLabel(true)
                        setThemeColor(ContextCompat.getColor(context, R.color.black_323))
                        setTextColor(ContextCompat.getColor(context, R.color.gray_969))
                        // Same seeding rule as the date picker. Formatting with "yyyy-MM-dd HH:mm"
                        // drops any seconds the picker's milliseconds carry.
                        currentTimestamp?.let { setDefaultMillisecond(it) }
                        setOnDateTimeChangedListener {
                            val newDate = Date(it)
                            selectedDatetime.value = newDate
                            newTimestamp.longValue = it
                            // Uses the minute pattern, matching the format used to parse
                            // labelValue, so a confirmed value can be parsed back on the next
                            // open.
                            selectedValue.value = dateTimeFormat.format(newDate)
                        }
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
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
            // Clearing resets local state and reports an empty list plus "" but does not call
            // onDismiss, so the panel stays open. Any picker already on screen keeps showing its
            // last position.
            Button(
                onClick = {
                    selectedValue.value = ""
                    selectedDatetime.value = Date()
                    newTimestamp.longValue = 0L
                    onAddField(
                        data.id ?: "",
                        emptyList<String>(),
                        data.name?.ifBlank { null },
                        "",
                        null,
                        null
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = null,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            ) {
                // The label means "clear".
                Text(text = "清空", color = MaterialTheme.colorScheme.primary)
            }
            // Dismisses first, then reports the selection as a one-element list.
            Button(
                onClick = {
                    onDismiss()
                    onAddField(
                        data.id ?: "",
                        listOf(selectedValue.value),
                        data.name?.ifBlank { null },
                        selectedValue.value,
                        null,
                        null
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = null
            ) {
                // The label means "confirm". The button uses the primary container color, while
                // the clear button is white with a primary border.
                Text(text = "确定")
            }
        }

    }
}

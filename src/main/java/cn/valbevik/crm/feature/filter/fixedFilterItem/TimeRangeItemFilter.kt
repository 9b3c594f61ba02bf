/*
 * Renders one filter row for choosing a date range: a label, then a read-only text field showing
 * the current value, and a date range picker dialog that opens when the field is tapped. Three
 * remembered states connect the pieces. The displayed text starts from the item's value, a flag
 * controls whether the dialog is shown, and the picker state holds the chosen ends. Confirming
 * with both ends chosen formats them, updates the displayed text and reports the result through
 * onAddField.
 */
package cn.valbevik.crm.feature.filter.fixedFilterItem

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * onAddField receives the item id, a two-element list of start and end, the item name, the display
 * text, an empty string and an empty option list; a null id or name is passed as an empty string.
 */
@Composable
fun TimeRangeItemFilter(
    onAddField:(String, List<String>, String, String, String, List<Option>) -> Unit,
    data: FilterItem
) {

    // Seeded from data.value only on first composition, because remember has no keys; a later
    // change to data.value does not replace the text.
    val selectedFrom = remember {
        mutableStateOf(data.value ?: "")
    }
    // Set to true by a completed tap on the field and back to false by either dialog button.
    val showDatePicker = remember {
        mutableStateOf(false)
    }
    // Held outside the dialog, so a reopened picker still shows the previously chosen range.
    val dateRangePickerState = rememberDateRangePickerState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 0.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = data.label ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Disabled so the field takes no focus or keyboard input; taps are detected by the
        // pointerInput block instead.
        MyOutlineTextField(
            value = selectedFrom.value,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(selectedFrom.value) {
                    // The field is read-only; a completed tap opens the picker
                    awaitEachGesture {
                        // Listening in the Initial pass sees the press before the field's own
                        // content handles it.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        // Returns null when the gesture is cancelled, so only a press that ends in
                        // a lift opens the picker.
                        val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                        if (upEvent != null) {
                            showDatePicker.value = true
                        }
                    }
                },
            placeholder = "请选择",
            enabled = false,
            readOnly = true,
            id = R.drawable.outline_calendar_month_24
        )
        // The dialog exists in the composition only while the flag is set.
        if (showDatePicker.value) {
            // The dismiss callback is empty, so a tap outside the dialog or the back action leaves
            // it open; only the two buttons close it.
            DatePickerDialog(
                onDismissRequest = {

                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val startMillis = dateRangePickerState.selectedStartDateMillis
                            val endMillis = dateRangePickerState.selectedEndDateMillis
                            if (startMillis != null && endMillis != null) {
                                // Both ends are formatted with the device's default locale as
                                // year-month-day.
                                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                val start = formatter.format(Date(startMillis))
                                val end = formatter.format(Date(endMillis))
                                // Joined with "~" and no spaces, unlike the headline, which puts
                                // spaces around the tilde.
                                selectedFrom.value = "$start~$end"
                                // When either end is missing, nothing is stored or reported, but
                                // the dialog still closes on the next line.
                                onAddField(data.id ?: "", listOf(start, end), data.name ?: "", selectedFrom.value, "", emptyList())
                            }
                            showDatePicker.value = false
                        }
                    ) {
                        Text(stringResource(id = R.string.sure))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { showDatePicker.value = false }
                    ) {
                        Text(stringResource(id = R.string.cancel))
                    }
                },
                colors = DatePickerDefaults.colors(containerColor = MaterialTheme.colorScheme.tertiaryContainer),
            ) {
                // The headline shows each chosen end, or an empty string for an unchosen one, so
                // with nothing selected it reads " ~ ".
                DateRangePicker(
                    state = dateRangePickerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .padding(16.dp),
                    dateFormatter = DatePickerDefaults.dateFormatter(yearSelectionSkeleton = "yyyy-MM-dd"),
                    title = {},
                    headline = {
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val start = dateRangePickerState.selectedStartDateMillis?.let { formatter.format(Date(it)) } ?: ""
                        val end = dateRangePickerState.selectedEndDateMillis?.let { formatter.format(Date(it)) } ?: ""
                        Text(text = "$start ~ $end")
                    },
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        dayInSelectionRangeContainerColor = MaterialTheme.colorScheme.primaryContainer,
                        dayInSelectionRangeContentColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                )
            }
        }
    }
}

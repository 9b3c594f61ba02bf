/*
 * Renders one filter row for a date or date-time field: a caption, a read-only outlined field that
 * opens a picker when tapped, and the picker itself. Local state holds whether each picker is open
 * and the text last chosen in each; both texts start from the item's value. The item's dateType
 * decides which field appears. A confirmed pick updates the shown text and reports it through
 * onAddField as a one-element value list, with the same text as its label.
 */
package cn.valbevik.crm.feature.filter.form

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDatePicker
import cn.valbevik.crm.core.design.components.MyDateTimePicker
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

/**
 * onAddField is called with the item id (empty if null), the value list, the name (or null when
 * blank), the label, and null for both trailing arguments.
 */
@Composable
fun DateFilter(
    data: FilterItem,
    onAddField: (String, List<String>, String?, String, String?, List<Option>?) -> Unit
) {
    var showDatePicker by remember { mutableStateOf(false) }
    var showDateTimePicker by remember { mutableStateOf(false) }
    // remember has no key, so data.value is read only on first composition; a later change to the
    // item's value is not reflected while this row stays composed.
    var selectedDate by remember { mutableStateOf(data.value ?: "") }
    var selectedDateTime by remember { mutableStateOf(data.value ?: "") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.label ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The comparison is exact: any other dateType, including null, shows no field, so neither
        // picker can be opened.
        if (data.dateType=="date") {
            // The empty onValueChange means typing never changes the text; only a picker confirm
            // does.
            MyOutlineTextField(
                value = selectedDate,
                onValueChange = {

                },
                modifier = Modifier
                    .fillMaxWidth()
                    // Taps are caught in the initial pass so the field opens the picker instead of editing
                    .pointerInput(selectedDate, data.disabled) {
                        // A gesture opens the picker only if the finger lifts normally.
                        // waitForUpOrCancellation returns null when the gesture is cancelled, so
                        // nothing opens then. The pointerInput keys restart this handler when the
                        // text or disabled flag changes.
                        awaitEachGesture {
                            awaitFirstDown(pass = PointerEventPass.Initial)

                            val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                            // A null disabled flag counts as enabled, matching the enabled
                            // argument below.
                            if (upEvent != null && !(data.disabled?:false)) {
                                showDatePicker = true
                            }
                        }
                    },
                placeholder = "请选择",
                singleLine = true,
                enabled = !(data.disabled?:false),
                id = R.drawable.outline_calendar_month_24,
            )

        }
        // Same read-only tap handling as the date field, but it opens the date-time picker.
        if (data.dateType=="datetime") {
            MyOutlineTextField(
                value = selectedDateTime,
                onValueChange = {

                },
                modifier = Modifier
                    .fillMaxWidth()
                    // Taps are caught in the initial pass so the field opens the picker instead of editing
                    .pointerInput(selectedDateTime, data.disabled) {
                        awaitEachGesture {
                            awaitFirstDown(pass = PointerEventPass.Initial)

                            val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                            if (upEvent != null && !(data.disabled?:false)) {
                                showDateTimePicker = true
                            }
                        }
                    },
                placeholder = "请选择",
                singleLine = true,
                enabled = !(data.disabled?:false),
                id = R.drawable.outline_calendar_month_24,
            )

        }

        // The picker stays shown while the flag is true; only onDismiss clears it here. The
        // timestamp argument of onConfirm is not used.
        if (showDatePicker){
            MyDatePicker(onDismiss = {
                showDatePicker = false
            }, onConfirm = { dateTime, timestamp ->
                selectedDate = dateTime
                val fieldValue: String
                val label: String?
                fieldValue = selectedDate
                label = selectedDate

                onAddField(
                    data.id?:"",
                    listOf(fieldValue),
                    data.name.takeIf { !it.isNullOrBlank() },
                    label,
                    null,
                    null
                )

            })
        }
        // Mirrors the date picker, but the picked text goes to selectedDateTime, so the two fields
        // keep separate values.
        if (showDateTimePicker){
            MyDateTimePicker(onDismiss = {
                showDateTimePicker = false
            }, onConfirm = { dateTime, timestamp ->
                selectedDateTime=dateTime
                val fieldValue: String
                val label: String?
                fieldValue = selectedDateTime
                label = selectedDateTime

                onAddField(
                    data.id?:"",
                    listOf(fieldValue),
                    data.name.takeIf { !it.isNullOrBlank() },
                    label,
                    null,
                    null
                )

            })
        }
    }
}

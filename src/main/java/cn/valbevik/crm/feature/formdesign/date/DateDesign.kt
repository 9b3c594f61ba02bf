/*
 * DateDesign draws one form row for a FormItem whose type is "date" or "datetime". The row holds
 * an optional label, a required marker, a read-only text field that opens a bottom sheet when
 * tapped, and an error line for required fields. The chosen value lives in local state seeded from
 * data.labelValue. Confirming a sheet stores the formatted string and reports it through
 * onAddField under data.id. Effects recompute the error whenever the value changes and write it
 * into data.error, so the FormItem passed in carries the validation result back to its owner.
 */
package cn.valbevik.crm.feature.formdesign.date

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDateSheet
import cn.valbevik.crm.core.design.components.MyDateTimeSheet
import cn.valbevik.crm.core.model.formdesign.FormItem

@Composable
fun DateDesign(
    data: FormItem,
    onAddField: (key: String, value: Any) -> Unit
) {
    // One error flag serves both branches, and because data.type picks at most one branch, only
    // one message can show at a time.
    var error by remember {
        mutableStateOf(false)
    }
    var showDatePicker by remember { mutableStateOf(false) }
    var showDateTimePicker by remember { mutableStateOf(false) }
    // Both values start from the same labelValue, and null becomes "", which counts as missing
    // when the field is required.
    var selectedDate by remember { mutableStateOf(data.labelValue ?: "") }
    var selectedTime by remember { mutableStateOf(data.labelValue ?: "") }

    // Runs on first composition and again each time selectedTime changes. For example, required =
    // true with labelValue = null gives "", so error and data.error start as true.
    LaunchedEffect(selectedTime) {
        error = (data.required == true && selectedTime.isEmpty())
        data.error = error
    }


    // Mirrors the effect above for selectedDate. Both start from the same seed, so on first
    // composition they write the same result; after that, only the effect for the changed value
    // reruns.
    LaunchedEffect(selectedDate) {
        error = (data.required == true && selectedDate.isEmpty())
        data.error = error
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        if (data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),//保证对齐
                color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp

            )
        }
        // Only an explicit true shows the marker; null or false counts as optional, the same test
        // the error checks use.
        if (data.required == true) {
            Image(
                painter = painterResource(R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Any other type draws only the label, marker and spacer, and leaves error without a
        // visible message.
        if (data.type == "date") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                MyBasicTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(selectedDate, data.disabled) {
                            // The block is keyed on selectedDate and data.disabled, so it restarts
                            // when either one changes. Listening on the Initial pass sees the tap
                            // before the text field handles it.
                            awaitEachGesture {
                                awaitFirstDown(pass = PointerEventPass.Initial)
                                // waitForUpOrCancellation returns null when the gesture is
                                // cancelled, such as a drag out of bounds, so only a completed tap
                                // opens the picker.
                                val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                                // Disabled is checked again at release, and a null disabled counts
                                // as enabled.
                                if (upEvent != null && !(data.disabled ?: false)) {
                                    showDatePicker = true
                                }
                            }
                        },
                    value = selectedDate,
                    onValueChange = {
                        error = (data.required == true && selectedDate.isEmpty())

                    },
                    placeholder = data.placeholder ?: "",
                    singleLine = true,
                    enabled = !(data.disabled ?: false),
                    id = R.drawable.round_arrow_drop_down_24
                )
                // Shows whatever error holds, so an empty required field shows the message when it
                // is first drawn, before any tap.
                if (error) {
                    Text(
                        text = "该字段必填",
                        color = Color.Red,
                        fontSize = 12.sp
                    )
                }
            }

        }
        if (data.type == "datetime") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                MyBasicTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(selectedTime, data.disabled) {
                            awaitEachGesture {
                                awaitFirstDown(pass = PointerEventPass.Initial)
                                val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                                // Same tap handling as the date field, but it opens the date-time
                                // sheet instead.
                                if (upEvent != null && !(data.disabled ?: false)) {
                                    showDateTimePicker = true
                                }
                            }
                        },
                    value = selectedTime,
                    onValueChange = {

                    },
                    placeholder = data.placeholder ?: "",
                    singleLine = true,
                    enabled = !(data.disabled ?: false),
                    id = R.drawable.round_arrow_drop_down_24
                )
                if (error) {
                    Text(
                        text = "该字段必填",
                        color = Color.Red,
                        fontSize = 12.sp
                    )
                }
            }

        }

        // 显示 日期选择器
        if (showDatePicker) {
            // onConfirm only sets the value, and closing the sheet is left to onDismiss. The
            // timestamp is not used; only the formatted string is kept and reported.
            MyDateSheet(
                onDismiss = { showDatePicker = false },
                onConfirm = { date: String, timestamp: Long -> // 处理日期选择的回调
                    selectedDate = date
                    onAddField(data.id, selectedDate)
                })
        }
        // 显示 日期时间选择器
        if (showDateTimePicker) {
            // Works like the date sheet: confirming stores the string and reports it, the
            // timestamp is ignored, and only onDismiss closes the sheet.
            MyDateTimeSheet(
                onDismiss = { showDateTimePicker = false },
                onConfirm = { time: String, timestamp: Long ->
                    selectedTime = time
                    onAddField(data.id, selectedTime)
                })
        }
    }
}

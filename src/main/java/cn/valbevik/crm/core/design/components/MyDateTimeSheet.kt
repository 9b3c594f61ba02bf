/*
 * Shows a modal bottom sheet for picking a date and time, built around a view-based DateTimePicker
 * hosted in Compose. The picker's change listener writes two remembered states: a Date and its
 * epoch milliseconds. Writing them recomposes the grey label, which shows the Date formatted by
 * sdf. Cancel only reports dismissal. Confirm hands the caller the formatted text and the
 * millisecond value, then reports dismissal.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import cn.valbevik.crm.R
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyDateTimeSheet(onDismiss: () -> Unit, onConfirm: (String, Long) -> Unit) {
    // Rebuilt on every recomposition; the pattern keeps minutes but drops seconds, so the
    // confirmed text is coarser than the timestamp passed next to it.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    // remember keeps the first composition's current time, so recompositions do not reset it to a
    // new now.
    var selectedTime by remember { mutableStateOf(Date()) }
    // Starts at selectedTime. After that the listener keeps it in step with
    // selectedTime.
    var newTimestamp by remember { mutableLongStateOf(selectedTime.time) }
    val sheetState = rememberModalBottomSheetState()
    // Swiping the sheet away or tapping outside it goes through onDismissRequest, which ends the
    // same way as the cancel button.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // 日期显示标题
                Text(
                    "选择日期时间",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge,
                )
                Spacer(Modifier.height(10.dp))
                // Reading selectedTime here is what makes this label follow the picker, since the
                // listener writes that state.
                Text(
                    text = sdf.format(selectedTime),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The factory runs once for the view, and there is no update lambda, so later
                // recompositions do not push selectedTime back into the picker; values flow only
                // from the view into Compose.
                AndroidView(
                    factory = {
                        DateTimePicker(it).apply {
                            setDisplayType(intArrayOf(0, 1, 2, 3, 4))
                            showLabel(true)
                            // Both colours are resolved through the view's own context from app
                            // resources.
                            setThemeColor(ContextCompat.getColor(it, R.color.black_323))
                            this.setTextColor(ContextCompat.getColor(it, R.color.gray_969))
                            // The library passes a millisecond value, which Date takes as
                            // milliseconds since the epoch.
                            setOnDateTimeChangedListener { timeStamp ->
                                selectedTime = Date(timeStamp)
                                newTimestamp = timeStamp
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Cancel reports no value; the caller only learns that the sheet should close.
                    TextButton(
                        onClick = {
                            onDismiss()
                        },
                        content = {
                            Text(text = "取消", color = Color.Gray)
                        }
                    )
                    Spacer(Modifier.width(20.dp))
                    // onConfirm runs before onDismiss, so the caller has the chosen values before
                    // any close handling. If the picker never fired its listener, both values come
                    // from the time remembered at first composition.
                    TextButton(
                        onClick = {
                            onConfirm(sdf.format(selectedTime), newTimestamp)
                            onDismiss()
                        },
                        content = {
                            Text(text = "确认")
                        }
                    )
                }
            }
        }
    )
}

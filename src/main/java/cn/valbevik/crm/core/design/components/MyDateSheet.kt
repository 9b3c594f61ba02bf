/*
 * Shows a modal bottom sheet where the user picks a day on an embedded Android DateTimePicker
 * view, then confirms or cancels. The picker's change listener writes into two remembered states,
 * a Date and its millisecond timestamp, and the Date drives the gray yyyy-MM-dd preview line above
 * the picker. Confirm formats that Date, passes the string and the timestamp to onConfirm, then
 * calls onDismiss; Cancel and the sheet's own dismiss request call only onDismiss.
 */
package cn.valbevik.crm.core.design.components

import android.annotation.SuppressLint
import android.content.Context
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
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期选择ModalBottomSheet
 * @param onDismiss Sheet消失
 * @param onConfirm 选择日期后的回调
 */
@SuppressLint("SimpleDateFormat")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyDateSheet(
    onDismiss: () -> Unit,
    onConfirm: (String, Long) -> Unit
) {
    // Remembered without keys, so it keeps the picked day across recompositions and starts again
    // at the current moment each time MyDateSheet enters composition.
    val selectedTime = remember { mutableStateOf(Date()) }
    // Starts at the same moment as selectedTime, so confirming without touching the picker
    // passes today's timestamp alongside today's date string.
    val newTimestamp = remember { mutableLongStateOf(selectedTime.value.time) }
    // The sheet's expand state is remembered here so it survives recomposition of this composable.
    val sheetState = rememberModalBottomSheetState()
    // Swiping the sheet down or tapping outside it ends up in onDismiss, the same as Cancel, so no
    // value is reported on those paths.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        containerColor = Color.White,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Children stack top to bottom, centered: title, preview of the picked day, picker, then
        // the button row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //顶部标题
            Text(
                text = "选择日期",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge
            )
            // Keeps a 10dp gap between the title and the preview line.
            Spacer(modifier = Modifier.height(10.dp))
            //当选中的日期
            Text(
                text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                    selectedTime.value
                ),
                modifier = Modifier.padding(bottom = 20.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = Color.Gray
            )
            //日期选择器
            AndroidView(
                factory = { context: Context ->
                    DateTimePicker(context).apply {
                        setDisplayType(intArrayOf(0, 1, 2))
                        showLabel(true)
                        // Theme and text colors are resolved from app color resources through the
                        // view's own context when the picker is built.
                        setThemeColor(
                            ContextCompat.getColor(
                                context,
                                cn.valbevik.crm.R.color.black_323
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                cn.valbevik.crm.R.color.gray_969
                            )
                        )
                        // The factory runs once, so this listener keeps the same remembered state
                        // objects for the sheet's lifetime; writing them recomposes the preview
                        // text, while the picker view itself is not rebuilt.
                        setOnDateTimeChangedListener { timestamp ->
                            val date = Date(timestamp)
                            // Date(timestamp) treats the value as milliseconds, matching
                            // newTimestamp, so both states describe the same moment.
                            selectedTime.value = date
                            newTimestamp.longValue = timestamp
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            )
            //底部按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel does not touch the sheet state; closing depends entirely on what
                // onDismiss does.
                TextButton(onClick = onDismiss) {
                    Text(
                        text = "取消",
                        style = MaterialTheme.typography.titleSmall,
                        color = Color.Gray
                    )
                }
                // A 20dp gap separates the two buttons in the centered row.
                Spacer(modifier = Modifier.width(20.dp))
                // onConfirm runs before onDismiss, so the caller receives the value before its
                // close handler runs. The string is rebuilt from selectedTime with the device
                // locale; with yyyy-MM-dd, month 3 and day 7 come out as 03 and 07.
                TextButton(onClick = {
                    val selected = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                        selectedTime.value
                    )
                    onConfirm(selected, newTimestamp.longValue)
                    onDismiss()

                }) {
                    // Only the confirm label takes the theme's primary color, setting it apart
                    // from the gray cancel label.
                    Text(
                        text = "确定",
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

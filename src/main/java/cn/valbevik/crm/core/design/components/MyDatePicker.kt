/*
 * Shows a white, nearly full-width dialog that hosts a classic Android DateTimePicker view and
 * hands the chosen date back to the caller. The picker's change listener writes into two
 * remembered state values, which drive the gray yyyy-MM-dd header and are read again when the
 * confirm button is pressed. Confirm calls onConfirm with the formatted string and the millisecond
 * timestamp, then onDismiss, so the caller is expected to remove the dialog from composition in
 * onDismiss.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import cn.valbevik.crm.R
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 使用AndroidView集成DateTimePicker的日期选择对话框
 * @param onDismiss 关闭回调
 * @param onConfirm 确认回调，参数为格式化日期和时间戳
 */
@Composable
fun MyDatePicker(
    onDismiss: () -> Unit,
    onConfirm: (String, Long) -> Unit
) {
    // 用于接收选中结果的状态
    var selectedTime by remember { mutableStateOf(Date()) }

    // Starts at the initial selected time, so confirming without moving the picker passes the
    // same moment that the date string is formatted from.
    var newTimestamp by remember { mutableLongStateOf(selectedTime.time) }

    // onDismissRequest does nothing, so a back press or outside tap leaves the dialog open and
    // only the two buttons call onDismiss; turning off usePlatformDefaultWidth lets fillMaxWidth
    // with 24dp padding set the width.
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
        modifier = Modifier.fillMaxWidth().padding(24.dp).clip(RoundedCornerShape(12.dp)),
        title = {

        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The header is recomputed on every recomposition from selectedTime with the same
                // pattern and default locale as the confirm handler, so the text shown matches the
                // string passed to onConfirm.
                Text(
                    text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedTime),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodyLarge
                )

                // The factory runs once per dialog, and there is no update block, so the view
                // keeps its own position and Compose state flows only from the view to the header
                // and buttons.
                AndroidView(
                    factory = { context ->
                        DateTimePicker(context).apply {
                            // 配置 DateTimePicker
                            setDisplayType(
                                intArrayOf(
                                    0,
                                    1,
                                    2,
                                )
                            )
                            showLabel(true)
                            // Both colors are read from app resources through the view's context,
                            // so they follow that context's configuration.
                            setThemeColor(ContextCompat.getColor(context, R.color.black_323))
                            setTextColor(ContextCompat.getColor(context, R.color.gray_969))

                            // 设置时间变更监听器
                            setOnDateTimeChangedListener { timestamp ->
                                selectedTime = Date(timestamp)
                                // Both values come from the same listener timestamp, so a pick at
                                // 1700000000000 ms yields that long and a date string formatted
                                // from Date(1700000000000).
                                newTimestamp = timestamp
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White))

            }


        },
        containerColor = Color.White,
        confirmButton = {
            TextButton(onClick = {
                val time =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedTime)
                onConfirm(time, newTimestamp)
                onDismiss()
            }) { Text(text = stringResource(id = R.string.sure)) }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) { Text(text = stringResource(id = R.string.cancel)) }
        }
    )
}

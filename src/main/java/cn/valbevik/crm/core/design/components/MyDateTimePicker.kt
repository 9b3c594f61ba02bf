/*
 * Shows a modal dialog in which the user picks a date and time with an embedded view-based picker.
 * The picker's change listener writes two Compose state values, a Date and its epoch milliseconds.
 * The preview label and the confirm handler both read these values, so they follow the picker.
 * Confirm hands the caller the minute-precision text and the raw timestamp, then calls onDismiss,
 * while cancel calls only onDismiss.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import cn.valbevik.crm.R
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The caller controls visibility, since the dialog never hides itself, so onDismiss must remove it
 * from composition.
 */
@Composable
fun MyDateTimePicker(onDismiss: () -> Unit, onConfirm: (String, Long) -> Unit) {
    // Starts at the current moment when the dialog enters composition, and remember keeps later
    // picker changes across recompositions.
    var selectedTime by remember { mutableStateOf(Date()) }
    // Starts at the initial selected time, so confirming without moving the picker passes the
    // same moment that the string is formatted from.
    var newTimestamp by remember { mutableLongStateOf(selectedTime.time) }
    // The dismiss request handler is empty, so a back press or an outside tap leaves the dialog
    // open, and only the two buttons reach onDismiss.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = {
                onConfirm(
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(selectedTime),
                    newTimestamp
                )
                onDismiss()
            }) { Text(text = stringResource(id = R.string.sure), fontSize = 16.sp) }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .clip(RoundedCornerShape(12.dp)),
        dismissButton = { TextButton(onClick = { onDismiss() }) { Text(text = stringResource(id = R.string.cancel), fontSize = 16.sp) } },
        title = {
            Text(
                text = stringResource(id = R.string.please_set_jump_to),
                fontSize = 20.sp,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This text is reformatted from selectedTime on each recomposition, so it updates
                // when the listener writes that state. The pattern drops seconds, so a pick at
                // 10:15:30.500 shows as 10:15, while the confirmed Long keeps the 30.5 seconds.
                Text(
                    text = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm",
                        Locale.getDefault()
                    ).format(selectedTime), color = Color.Gray, modifier = Modifier.padding(bottom = 20.dp),
                    style = MaterialTheme.typography.bodyLarge)
                // The factory builds the picker once, and no update block pushes state back into
                // it, so the listener below is the only link from the picker to Compose state.
                AndroidView(
                    factory = { context ->
                        DateTimePicker(context).apply {
                            // picker columns to display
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
                            // Receives the picked moment as epoch milliseconds. Writing both
                            // values from it keeps the confirmed text and Long derived from the
                            // same moment.
                            setOnDateTimeChangedListener { timestamp ->
                                selectedTime = Date(timestamp)
                                newTimestamp = timestamp
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                )
            }
        },
        containerColor = Color.White,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

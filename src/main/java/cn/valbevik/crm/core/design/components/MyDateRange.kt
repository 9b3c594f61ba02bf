/*
 * Shows a date-time selection dialog whose text line mirrors an embedded DateTimePicker view. The
 * picker's change listener writes two remembered states: a Date that drives the text and a Long
 * timestamp. Confirm formats the Date, passes it with the Long to onConfirm, then calls onDismiss.
 * Cancel only calls onDismiss.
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
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import cn.valbevik.crm.R
import com.loper7.date_time_picker.DateTimePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MyDateRange(
    onDismiss: () -> Unit,
    onConfirm: (String, Long) -> Unit
) {
    // Remembered across recompositions and set to the current time when first composed; replacing
    // its value recomposes the text line.
    val selectedTime = remember { mutableStateOf(Date()) }
    // Starts at the opening time and follows the picker's changes, so confirming without touching
    // the picker passes the same moment as the text.
    val newTimestamp = remember { mutableLongStateOf(selectedTime.value.time) }
    // With an empty onDismissRequest, back presses and outside taps leave the dialog open, so only
    // the two buttons close it. Turning off the platform default width lets the modifier's full
    // width minus 24dp padding size the dialog.
    AlertDialog(
        onDismissRequest = { },
        title = { Text(text = stringResource(R.string.tip)) },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The pattern keeps only minutes, so seconds and milliseconds in the timestamp
                // never appear here.
                Text(
                    text = "${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.getDefault()
                        ).format(selectedTime.value)
                    }",
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodyLarge
                )

                // The factory runs once when the view is created, and there is no update block.
                // Later recompositions never push state back into the picker, which keeps its own
                // selection.
                AndroidView(
                    factory = { context ->
                        DateTimePicker(context).apply {
                            // Picker columns: year, month, day, hour, minute
                            setDisplayType(intArrayOf(0, 1, 2, 3, 4))
                            showLabel(true)
                            setThemeColor(ContextCompat.getColor(context, R.color.black_323))
                            setTextColor(ContextCompat.getColor(context, R.color.gray_969))
                            // The listener is the only path from the picker into Compose; it
                            // writes both states from the same millisecond value, which Date(Long)
                            // reads as epoch time.
                            setOnDateTimeChangedListener { timestamp ->
                                selectedTime.value = Date(timestamp)
                                newTimestamp.longValue = timestamp
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().background(Color.White)
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirm(
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.getDefault()
                        ).format(selectedTime.value), newTimestamp.longValue)
                    onDismiss()
                }
            ) {
                // The confirm click runs onConfirm before onDismiss. The string it passes is
                // minute-precision, while the Long keeps the picker's full value.
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() }
            ) {
                // Cancel skips onConfirm, so the picker's selection is discarded.
                Text(stringResource(R.string.cancel))
            }
        },
        containerColor = Color.White,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.fillMaxWidth().padding(24.dp).clip(RoundedCornerShape(12.dp)),
    )
}

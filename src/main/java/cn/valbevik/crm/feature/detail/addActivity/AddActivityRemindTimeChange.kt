/*
 * Returns a handler that stores a chosen reminder time as both its display string and its
 * timestamp, updating the two together.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal fun AddActivityRemindTimeChange(
    remindTimeDelegate: MutableState<String>,
    remindTimeStampDelegate: MutableLongState,
): (String, Long) -> Unit = { time, timeStamp ->
    remindTimeDelegate.value = time
    remindTimeStampDelegate.longValue = timeStamp
}

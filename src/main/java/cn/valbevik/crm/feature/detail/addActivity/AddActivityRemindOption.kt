/*
 * Builds the click handler for one reminder preset. The handler records the choice, closes the
 * preset menu and shows the custom time picker only for 自定义. For the fixed offsets it also writes
 * a formatted reminder time. Each offset is subtracted from nextTimeStampDelegate, so that
 * timestamp must be set before a preset is picked. Only the display string changes, because no
 * reminder timestamp state is passed in.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale

// Preset options derive the reminder time from the next follow-up time; "自定义" opens the custom time picker.
internal fun AddActivityRemindOption(
    option: String,
    remindSetDelegate: MutableState<String>,
    expandedRemindDelegate: MutableState<Boolean>,
    expandedRemindTimeDelegate: MutableState<Boolean>,
    nextTimeStampDelegate: MutableLongState,
    remindTimeDelegate: MutableState<String>,
): () -> Unit = {
    remindSetDelegate.value = option
    expandedRemindDelegate.value = false
    expandedRemindTimeDelegate.value = remindSetDelegate.value == "自定义"
    if (remindSetDelegate.value == "提前2小时") {
        // 7200 seconds is two hours, so a next time of 15:30 gives 13:30. The result is formatted
        // in the default time zone and locale.
        remindTimeDelegate.value =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                Instant.ofEpochMilli(nextTimeStampDelegate.longValue)
                    .minusSeconds(7200).toEpochMilli(),
            )
    }
    if (remindSetDelegate.value == "提前4小时") {
        // 14400 seconds is four hours, so a next time of 09:00 gives 05:00 on the same date.
        remindTimeDelegate.value =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                Instant.ofEpochMilli(nextTimeStampDelegate.longValue)
                    .minusSeconds(14400)
                    .toEpochMilli(),
            )
    }
    if (remindSetDelegate.value == "提前1天") {
        // 86400 seconds moves the reminder to the previous date. An option that matches none of
        // these branches, including 自定义, leaves remindTimeDelegate unchanged.
        remindTimeDelegate.value =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                Instant.ofEpochMilli(nextTimeStampDelegate.longValue)
                    .minusSeconds(86400).toEpochMilli(),
            )
    }
}

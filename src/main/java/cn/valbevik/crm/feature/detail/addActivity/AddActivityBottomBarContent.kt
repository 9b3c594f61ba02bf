/*
 * Renders a full-width save button that checks the form before handing its values to the view
 * model. On click, isSubmit gets the check flag, both times, the reminder setting, the content and
 * both timestamps. Only when it returns true does onAddSubmit run, receiving content, category,
 * next time, reminder time and indexAction.back. The caller owns all form values as Compose state
 * holders.
 */
package cn.valbevik.crm.feature.detail.addActivity

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.intent.IndexAction

/**
 * The parameters are state holders rather than plain values, so the onClick lambda reads .value
 * when the button is pressed instead of keeping the values seen at composition.
 */
@Composable
internal fun RowScope.appendBottomBar(
    context: Context,
    viewModel: AddActivityViewModel,
    indexAction: IndexAction,
    checked: MutableState<Boolean>,
    nextTime: MutableState<String>,
    remindSet: MutableState<String>,
    expandedRemindTime: MutableState<Boolean>,
    remindTime: MutableState<String>,
    content: MutableState<String>,
    nextTimeStamp: MutableLongState,
    remindTimeStamp: MutableLongState,
    category: MutableState<String>,
) {
    Button(
        onClick = {
            if (
                isSubmit(
                    context, checked.value, nextTime.value, remindSet.value, expandedRemindTime.value,
                    remindTime.value, content.value, nextTimeStamp.longValue, remindTimeStamp.longValue,
                )
            ) {
                // category is passed to onAddSubmit but not checked by isSubmit, and
                // indexAction.back is handed over rather than called here.
                viewModel.onAddSubmit(content.value, category.value, nextTime.value, remindTime.value, indexAction.back)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp),
    ) {
        Text(
            "保存",
            fontSize = 16.sp,
        )
    }
}

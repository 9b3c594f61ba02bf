/*
 * Draws a list of reminder choices as full-width, centered text rows meant to sit inside a column.
 * Each row's click goes to an AddActivityRemindOption built from that row's label and the same six
 * state holders this class receives. Changes made through those holders are seen by whoever owns
 * them.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.extension.clickableNoRipper

/**
 * The ColumnScope receiver is never used; the type only makes this object fit where column content
 * is expected.
 */
internal class RemindOptionsContent(
    private val remindOptions: List<String>,
    private val remindSet: MutableState<String>,
    private val expandedRemind: MutableState<Boolean>,
    private val expandedRemindTime: MutableState<Boolean>,
    private val nextTimeStamp: MutableLongState,
    private val remindTime: MutableState<String>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(receiver: ColumnScope) {
        // There is one row per entry, so an empty list draws nothing and duplicate labels give
        // duplicate rows.
        remindOptions.forEach { menuItem ->
            Text(
                text = menuItem,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableNoRipper(
                        onClick = remember(menuItem) {
                            // Because this remember is keyed only on menuItem, one handler is kept
                            // per label across recompositions. If the state holders are swapped
                            // while the label stays the same, the old handler is reused.
                            AddActivityRemindOption(
                                menuItem,
                                remindSet,
                                expandedRemind,
                                expandedRemindTime,
                                nextTimeStamp,
                                remindTime
                            )
                        }
                    )
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 15.sp
                )
            )
        }
    }
}

/*
 * Draws the full-width submit button for the clock-in form. The class holds the same state objects
 * that SubmitAction needs and hands them over unchanged. The click handler therefore reads
 * whatever values are current when the button is pressed, not when it was composed. Each
 * composition builds a new SubmitAction from these fields.
 */
package cn.valbevik.crm.feature.clock_in.add

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.intent.IndexAction

internal class BottomButtonContent(
    private val context: Context,
    private val lat: MutableDoubleState,
    private val lng: MutableDoubleState,
    private val viewModel: ClockInAddViewmodel,
    private val address: MutableState<String>,
    private val distance: MutableState<String>,
    private val activityType: MutableState<String>,
    private val indexAction: IndexAction,
    private val selectedId: MutableIntState,
    private val selectedBatchId: MutableState<String>,
    private val content: MutableState<String>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Arguments must follow SubmitAction's constructor order. Several share a type, such as
        // the two double states and the String states, so a swap still compiles but sends lat as
        // lng or address as distance.
        val onClick = SubmitAction(
            context,
            lat,
            lng,
            viewModel,
            address,
            distance,
            activityType,
            indexAction,
            selectedId,
            selectedBatchId,
            content
        )
        // The 25dp start and end padding insets the full-width button from the row edges.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp)
        Button(
            onClick = onClick,
            modifier = modifier,
            content = { Text("提交") }
        )
    }
}

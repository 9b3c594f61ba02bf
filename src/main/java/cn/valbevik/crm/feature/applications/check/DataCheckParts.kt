package cn.valbevik.crm.feature.applications.check

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.CheckDataItem
import cn.valbevik.crm.intent.AppAction

// The parts of the duplicate check screen.

/** The query field's frame: the typed name, and the check action beside it. */
@Composable
internal fun DataCheckDecorationBox(state: MutableState<String>, viewModel: DataCheckViewModel, innerTextField: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            if (state.value.isEmpty()) Text("请输入客户名称", color = MaterialTheme.colorScheme.surfaceVariant)
            innerTextField()
        }
        Text("查重", color = MaterialTheme.colorScheme.primary, modifier = Modifier.clickableNoRipper { viewModel.checkInfo(state.value) })
    }
}

/** The customers whose names match; each opens its detail. */
internal fun LazyListScope.DataCheckItems(customer: State<List<CheckDataItem>>, appAction: AppAction) {
    items(customer.value) { item ->
        CustomerItemCheck(item, appAction.toCheckDetail)
    }
}

/*
 * Shows a full-screen dialog that lists pools from PoolViewModel, lets the user pick one and
 * confirms the pick through the view model. SelectSea loads the list once and keeps the chosen
 * pool id in a remembered MutableIntState. It hands that same state to the content and to
 * SelectSeaBottomBar, so both read one selection. PoolList draws one row whose tap reports that
 * row's poolId, and poolListContent wraps those rows as a LazyListScope block that writes the
 * reported id back into the shared state. The confirm button appears only once pools have loaded,
 * and it is enabled only for an id that is in the list.
 */
package cn.valbevik.crm.feature.detail.bottomTabBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState
import androidx.compose.material3.Button
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.Pool

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectSea(
    onDismiss: () -> Unit,
    onBack: () -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same PoolViewModel and its loaded list.
    val poolViewModel: PoolViewModel = viewModel()
    val poolLists = poolViewModel.poolLists.collectAsState()
    // Starts at 0: with pools whose ids are 3 and 7, the confirm button stays disabled until a row
    // sets 3 or 7, while a pool whose id is 0 would start out preselected.
    val selectedOption = remember { mutableIntStateOf(0) }

    // The Unit key makes the fetch run once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        poolViewModel.getPoolLists()
    }
    // With an empty dismiss handler, back presses and outside taps leave the dialog open, so it
    // closes only through the close icon or the confirm button.
    Dialog(
        onDismissRequest = { /* 禁止点击外部关闭对话框 */ },
        properties = DialogProperties(
            usePlatformDefaultWidth = false // 自定义宽度以确保它占满屏幕
        )
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onDismiss) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                )
            },
            content = { innerPadding ->
                // Picking a pool stores its id in selectedOption, which the bottom bar reads.
                SelectSeaContent(innerPadding, poolLists, selectedOption)
            },
            bottomBar = {
                SelectSeaBottomBar(poolLists,poolViewModel,onBack,onDismiss, selectedOption)
            }
        )
    }
}

@Composable
fun PoolList(item: Pool, isSelected: Boolean, onSelect: (Int) -> Unit) {
    // The whole row is the tap target, so the user need not hit the radio button itself.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp)
            .clickableNoRipper {
                onSelect(item.poolId)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.poolName,
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        )
        // The radio keeps no state of its own; its mark comes from isSelected, which the caller
        // derives from the shared id.
        RadioButton(
            selected = isSelected,
            onClick = {
                onSelect(item.poolId)
            }
        )
    }
    // The divider sits outside the Row, so each pool emits a row followed by a separator.
    MyDivider()
}

// Moves the record to the chosen pool, then closes the dialog.
@Composable
fun SelectSeaBottomBar(
    poolLists: State<List<Pool>>,
    poolViewModel: PoolViewModel,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    selectedOption: MutableIntState
) {
    // While the list is empty, including before the fetch returns, the bottom bar draws nothing.
    if (poolLists.value.isNotEmpty()) {
        // onDismiss runs right after the view-model call is made, without waiting for its outcome;
        // onBack is handed to the view model instead.
        Button(
            onClick = {
                poolViewModel.crmCustomerByPool(onBack, selectedOption.intValue)
                onDismiss()
            },
            enabled = poolLists.value.any { it.poolId == selectedOption.intValue },
            modifier = Modifier.fillMaxWidth().padding(20.dp)
        ) {
            Text("确定")
        }
    }
}

// The pool rows: tapping one picks it.
internal fun poolListContent(pools: State<List<Pool>>, chosenId: MutableIntState): LazyListScope.() -> Unit = {
    items(pools.value) { pool ->
        PoolList(pool, pool.poolId == chosenId.intValue) { chosenId.intValue = it }
    }
}

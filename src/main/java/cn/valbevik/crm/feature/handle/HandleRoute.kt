/*
 * Shows the to-do tab: six counts in a white card, where each row opens a message list or an
 * approval list through HandleAction. The counts come from HandleViewModel's datum flow. A
 * LaunchedEffect asks the view model to refresh them each time the route enters composition, and
 * the collected state redraws the rows when new numbers arrive.
 */
package cn.valbevik.crm.feature.handle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.intent.HandleAction

/**
 * 待办：今日需联系的线索与客户、待我审批的各类单据，显示各自数量
 */
@Composable
fun HandleRoute(handleAction: HandleAction) {
    val viewModel = viewModel<HandleViewModel>()
    // The flow's current value is used until the query finishes, so the rows render at once with
    // whatever that value holds.
    val num by viewModel.datum.collectAsState()
    // Keyed on Unit, so it runs on entering composition and not on each recomposition. Leaving and
    // reopening the tab runs it again.
    LaunchedEffect(Unit) {
        viewModel.queryNewBackNum()
    }
    // Each Triple holds the row label, its count and its click action. The first two rows go to
    // message lists and the other four go to approval lists. The string passed along selects the
    // record type.
    val entries = listOf(
        Triple("今日需联系线索", num.todayLeads) { handleAction.toMessageList("leads") },
        Triple("今日需联系客户", num.todayCustomer) { handleAction.toMessageList("customer") },
        Triple("待审核合同", num.checkContract) { handleAction.toApprovalList("contract") },
        Triple("待审核回款", num.checkReceivables) { handleAction.toApprovalList("receivables") },
        Triple("待审核发票", num.checkInvoice) { handleAction.toApprovalList("invoice") },
        Triple("办公审批", num.checkWork) { handleAction.toApprovalList("work") },
    )
    // The top bar comes from ComposableSingletonsHandleRouteKt.topBar, not from HandleTopBar
    // below.
    Scaffold(topBar = ComposableSingletonsHandleRouteKt.topBar) { paddingValues ->
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.tertiary)
                .padding(paddingValues)
        ) {
            Column(Modifier.background(Color.White).padding(20.dp)) {
                ComposableSingletonsHandleRouteKt.listTitle()
                // Destructures each Triple in list order, so the order of entries is the on-screen
                // order.
                entries.forEach { (label, count, open) ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickableNoRipper(open)
                            .padding(vertical = 15.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Label on the left and count on the right, because of SpaceBetween.
                        Text(label, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
                        Text(count.toString(), color = MaterialTheme.colorScheme.primary, fontSize = 16.sp)
                    }
                    // A divider follows every row, including the last.
                    MyDivider()
                }
            }
        }
    }
}

/**
 * CenterAlignedTopAppBar needs this opt-in. The bar shows a centered title on a white container in
 * place of the default color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HandleTopBar() {
    CenterAlignedTopAppBar(
        title = { Text("待办事项", style = MaterialTheme.typography.titleLarge) },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
    )
}

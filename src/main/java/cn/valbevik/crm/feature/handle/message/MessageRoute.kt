/*
 * Shows a paged list of leads or customers from MessageViewModel, filtered by one of three tabs,
 * under a top bar whose title comes from the current work type. MessageRoute collects the view
 * model's work type and paging flow, and a LaunchedEffect keyed on the selected tab index asks the
 * view model to reload whenever that index changes. Each row is drawn as a lead or customer item
 * depending on the work-type string, and a tap opens the detail screen through
 * indexAction.toDetail with that row's id. WorkTopBar receives the back callback and the title
 * derived by mapType.
 */
package cn.valbevik.crm.feature.handle.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.intent.HandleAction
import cn.valbevik.crm.intent.IndexAction
import cn.valbevik.crm.core.design.components.LoadingItem
import cn.valbevik.crm.feature.me.deptSearch.backIcon

@Composable
fun MessageRoute(
    handleAction: HandleAction,
    indexAction: IndexAction
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the same
    // model survives recomposition.
    val model: MessageViewModel = viewModel()
    val crmWorkType by model.crmWorkType.collectAsState()
    val crmList by model.datum.collectAsState()
    // Recomputed on every recomposition, so the title follows any change in the collected work
    // type.
    val typeTitle = mapType(crmWorkType).typeTitle
    // Index into tabList, starting at 0 so the first tab is selected; it is held with remember,
    // not rememberSaveable, so a configuration change resets it to 0.
    var tabState by remember { mutableIntStateOf(0) }
    val tabList = remember { listOf("待今日联系", "已逾期", "已联系") }
    // Built from the paging flow that datum currently holds, so when datum emits a different flow
    // the rows shown follow it.
    val pagingItems = crmList.collectAsLazyPagingItems()

    // Reload the list whenever the selected tab changes
    LaunchedEffect(key1 = tabState) {
        // Also runs on first composition with index 0; a tab change cancels the running coroutine
        // and starts a new one with the new index.
        model.getMessageList(tabState)
    }

    Scaffold(
        topBar = {
            WorkTopBar(
                handleAction.back,
                typeTitle,
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
        ) {
            TabRow(selectedTabIndex = tabState,
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                containerColor = MaterialTheme.colorScheme.onSecondary,
                indicator = { positions ->
                    if (tabState in positions.indices) {
                        // The range check above keeps positions[tabState] from throwing before the
                        // tab positions have been measured.
                        TabRowDefaults.SecondaryIndicator(
                            modifier = Modifier
                                .tabIndicatorOffset(positions[tabState])
                                .height(3.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                },
                tabs = {
                    tabList.forEachIndexed { index, tab ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // Writing the state recomposes the row and, because tabState
                                    // is the effect key, triggers a reload for the tapped tab.
                                    tabState = index
                                }
                                .padding(top = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = tab,
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                fontSize = 16.sp,
                            )
                        }
                    }
                })
            // itemCount is also 0 while the first page is still loading, so this message shows
            // until data arrives.
            if (pagingItems.itemCount == 0) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    Text(
                        text = "暂无更多数据",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.Center)
                            .padding(top = 20.dp),
                        style = MaterialTheme.typography.displayMedium,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.onSecondary),
                ) {
                    // Reading pagingItems[index] tells Paging which position is in view, which
                    // lets it load further pages; a null slot draws nothing.
                    items(pagingItems.itemCount) { index ->
                        pagingItems[index]?.let { item ->
                            if (crmWorkType == "leads") {
                                // The cast relies on the work type: "leads" rows are expected to
                                // be LeadListItem and "customer" rows CustomerListItem, and any
                                // other work type draws no row.
                                MessageLeadItem(
                                    data = item as LeadListItem,
                                    selectedTab = tabState,
                                    modifier = Modifier.clickableNoRipper {
                                        // Passes the work type plus the lead id so the detail
                                        // screen knows which kind of record to open.
                                        indexAction.toDetail(
                                            crmWorkType,
                                            item.leadsId
                                        )
                                    }
                                )
                            } else if (crmWorkType == "customer") {
                                MessageCustomerItem(
                                    data = item as CustomerListItem,
                                    selectedTab = tabState,
                                    modifier = Modifier.clickableNoRipper {
                                        indexAction.toDetail(
                                            crmWorkType,
                                            item.customerId
                                        )
                                    }
                                )
                            }
                        }
                    }
                    // Adds a loading footer only while a following page is being appended, not
                    // during a refresh.
                    if (pagingItems.loadState.append is LoadState.Loading) {
                        item {
                            LoadingItem()
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun WorkTopBar(
    toBack: () -> Unit,
    crmTitle: String,
) {
    // Keeps the default center-aligned colors but replaces the container color with white.
    val topBarColors = TopAppBarDefaults
        .centerAlignedTopAppBarColors()
        .copy(containerColor = Color.White)
    val navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = toBack) {
            backIcon()
        }
    }
    // The displayed title is a fixed label prefix joined directly to crmTitle, with no separator
    // added.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = "待今日联系的" + crmTitle,
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 18.sp,
            )
        },
        navigationIcon = navigationIcon,
        colors = topBarColors
    )
}

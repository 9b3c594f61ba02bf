/*
 * Shows approval requests for the current work type as a paged list under four tabs, with a
 * template picker for the "work" type and a titled top bar. ApprovalRoute reads three state flows
 * from ApprovalViewModel: work type, a flow of paging data, and the template options. A change of
 * tab re-runs a LaunchedEffect that asks the model for that tab's list and then for the options.
 * The collected paging items pick between a full-screen empty message and a LazyColumn with a
 * loading or error footer. ApprovalTopBar shows the title and passes back taps to
 * handleAction.back.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.feature.mapType.mapType
import cn.valbevik.crm.intent.HandleAction
import cn.valbevik.crm.core.design.components.LoadingItem
import cn.valbevik.crm.feature.me.deptSearch.backIcon
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType

/**
 * All data comes from ApprovalViewModel, and only navigation goes through handleAction. The model
 * is taken from viewModel(), so it belongs to the current owner and outlives recompositions of
 * this function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApprovalRoute(handleAction: HandleAction) {
    val model: ApprovalViewModel = viewModel()
    val workType = model.crmWorkType.collectAsState()
    // datum holds a flow of paging data, not the items themselves. Reading .value during
    // composition means that when the model publishes a new flow, the next recomposition collects
    // that one instead.
    val pagingItems = model.datum.collectAsState().value.collectAsLazyPagingItems()
    val approvalOptions = model.approvalOptions.collectAsState()
    // crmTitle is used only for the top bar title.
    val crmTitle = mapType(workType.value).typeTitle

    // The State holder is kept as its own value, not just a delegate, because the holder itself is
    // passed to ApprovalMenuItems. The by-delegate below reads and writes the same state.
    val expandedState = remember {
        mutableStateOf(false)
    }
    var expanded by expandedState

    // Keyed on the option list; the choice is the template of the view model's formId (else the
    // first), so it agrees with the list on coming back. An empty list gives "", which leaves the
    // "新建申请" placeholder visible.
    val selectedApprovalState = remember(approvalOptions.value) {
        mutableStateOf((approvalOptions.value.firstOrNull { it.formId == model.formId } ?: approvalOptions.value.firstOrNull())?.templateName ?: "")
    }
    val selectedApproval by selectedApprovalState

    // Tab position from 0 to 3, in the order of list. Plain remember keeps it through
    // recomposition, but it starts again at 0 when this composable leaves the composition.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val list: List<String> = remember {
        listOf("待审批", "已审批", "我提交的", "我抄送的")
    }

    // Runs on first composition and again on every change of tab index, cancelling any run still
    // in progress. The index goes straight to getApprovalList, so tab 2 (我提交的) asks for list 2.
    // The options are fetched again on each switch.
    LaunchedEffect(selectedIndex.intValue) {
        model.getApprovalList(selectedIndex.intValue)
        model.getApprovalOptions()
    }

    Scaffold(topBar = {
        ApprovalTopBar(handleAction.back, crmTitle)
    }) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
        ) {
            // The indicator is first placed over the selected tab. wrapContentSize then lets it be
            // narrower than the tab, and fillMaxWidth(0.5f) halves it, so a 120dp tab gets a 60dp
            // bar centered on its bottom edge.
            TabRow(
                selectedTabIndex = selectedIndex.intValue,
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                containerColor = MaterialTheme.colorScheme.onSecondary,
                indicator = { tabPositions ->

                    TabRowDefaults.SecondaryIndicator(
                        Modifier
                            .tabIndicatorOffset(tabPositions[selectedIndex.intValue])
                            .clip(MaterialTheme.shapes.large)
                            .wrapContentSize(Alignment.BottomCenter)
                            .fillMaxWidth(0.5f),
                        height = 2.dp,
                        color = MaterialTheme.colorScheme.primaryContainer
                    )
                },
            ) {
                // A click only writes selectedIndex. The fetch happens through the LaunchedEffect
                // keyed on it.
                list.forEachIndexed { index, text ->
                    Tab(
                        selected = (selectedIndex.intValue == index),
                        onClick = { selectedIndex.intValue = index },
                        text = {
                            Text(
                                text = text,
                                color = MaterialTheme.colorScheme.primaryContainer
                            )
                        }
                    )
                }
            }

            // Only the "work" type gets the picker row and divider. Any other value puts the list
            // directly under the tabs.
            when (workType.value) {
                "work" -> {
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.onSecondary)
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The read-only TextField below is the anchor. onExpandedChange flips
                        // expanded on a tap, and onDismissRequest closes the menu on an outside
                        // tap.
                        ExposedDropdownMenuBox(
                            expanded = expanded,
                            onExpandedChange = { expanded = it },
                            modifier = Modifier.width(150.dp)
                        ) {
                            // a picked type narrows the list to its requests
                            ExposedDropdownMenu(expanded = expanded, onDismissRequest = {
                                expanded = false
                            }) {
                                // ApprovalMenuItems returns a content lambda that is applied at
                                // once to this menu's ColumnScope. It gets the state holders
                                // rather than their values, so anything it writes to them is seen
                                // by the text field and menu here.
                                ApprovalMenuItems(approvalOptions, model, selectedApprovalState, expandedState)(this)
                            }

                            // Typed input is dropped by the empty onValueChange, so the text
                            // changes only through selectedApprovalState. An empty value shows the
                            // placeholder.
                            TextField(
                                value = selectedApproval,
                                onValueChange = {},
                                readOnly = true,
                                trailingIcon = {
                                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                                },
                                placeholder = { Text(text = "新建申请") },
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                ),
                                modifier = Modifier
                                    .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                                    .width(150.dp)
                                    .clip(RoundedCornerShape(10.dp))
                            )
                        }

                    }

                    // The divider is drawn only under the picker row, inside the "work" branch.
                    MyDivider()
                }
            }

            // The empty message shows only once the refresh has finished with no items. While the
            // first refresh is loading or has failed, the list below shows its spinner or error.
            when {
                pagingItems.itemCount == 0 && pagingItems.loadState.refresh is LoadState.NotLoading -> {
                    // In this state the LazyColumn is not composed at all. The white box fills the
                    // rest of the column.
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
                            style = MaterialTheme.typography.displayMedium
                        )
                    }
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.onSecondary)
                    ) {

                        // Each key is the row's auditId, or its position when auditId is null.
                        // This lets Compose match a row to its earlier state by id when the list
                        // changes.
                        items(
                            count = pagingItems.itemCount,
                            key = { index -> pagingItems[index]!!.auditId ?: index }
                        ) {
                            val item = pagingItems[it]!!
                            // ApprovalItemContent returns a lambda over LazyItemScope and the
                            // index, which is applied here. It also receives handleAction and the
                            // workType and tab states.
                            ApprovalItemContent(pagingItems, handleAction, workType, selectedIndex)(this, it)
                        }

                        // Only the first matching branch adds a footer. A refresh spinner wins
                        // over an append spinner. A refresh error adds an error line; an append
                        // error falls through to else and adds nothing.
                        pagingItems.loadState.apply {
                            when {
                                refresh is LoadState.Loading -> {
                                    item {
                                        LoadingItem()
                                    }
                                }

                                // Appending follows reads near the end of the loaded items, so
                                // this spinner appears under the last row while the next page
                                // loads.
                                append is LoadState.Loading -> {
                                    item {
                                        LoadingItem()
                                    }
                                }

                                // This footer is added whenever refresh has failed or is idle and
                                // append is not loading. It does not check
                                // append.endOfPaginationReached.
                                refresh is LoadState.Error || refresh is LoadState.NotLoading -> {
                                    // Inside this else branch, a NotLoading refresh means items
                                    // exist, because the empty case was caught above. Here
                                    // "暂无更多数据" therefore follows the last shown row, while an
                                    // empty list after a refresh error shows "加载失败" alone.
                                    item {
                                        Text(
                                            text = if (refresh is LoadState.Error) "加载失败" else "暂无更多数据",
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .wrapContentSize(Alignment.Center)
                                                .padding(10.dp),
                                            style = MaterialTheme.typography.displayMedium
                                        )
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }

        }
    }

}

/**
 * Top bar with a centered title and a back button. toBack runs unchanged on each tap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApprovalTopBar(toBack: () -> Unit, crmTitle: String) {
    // The default center-aligned colors are copied with only the container color set to white.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
    // The title is the fixed prefix 待审批的 followed by crmTitle. It does not follow the selected
    // tab, so it reads the same on all four tabs.
    CenterAlignedTopAppBar(title = {
        Text(
            text = "待审批的${crmTitle}",
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    }, navigationIcon = {
        IconButton(onClick = toBack) {
            backIcon()
        }
    }, colors = colors)
}

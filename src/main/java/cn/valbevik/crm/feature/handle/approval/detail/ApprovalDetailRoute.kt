/*
 * Builds the approval detail screen: a top bar with a back action, a summary card for the record
 * under approval, and two tabs that switch between the form details and the approval process.
 * ApprovalDetailRoute gets ApprovalDetailViewModel, collects its state flows, and on first
 * composition asks it to load header or invoice data plus the form process. DetailTopApproval
 * picks the card's two label and value lines by the concrete CrmListItem type. ApprovalCard adds
 * agree and refuse buttons that open a comment dialog, whose confirm sends the choice through
 * checkProcess on the view model and then calls the back action.
 */
package cn.valbevik.crm.feature.handle.approval.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem
import cn.valbevik.crm.core.model.crm.listitem.WorkListItem
import cn.valbevik.crm.feature.detail.detailTab.DetailTab
import cn.valbevik.crm.intent.HandleAction

@Composable
fun ApprovalDetailRoute(handleAction: HandleAction) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the viewModel() call
    // inside ApprovalCard gets this same instance and its checkProcess acts on the state loaded
    // here.
    val viewModel: ApprovalDetailViewModel = viewModel()
    // Each flow is collected as Compose state, so a new emission recomposes its readers:
    // detailData feeds the summary card, detailCombined the form tab and processData the process
    // tab.
    val crmType by viewModel.crmType.collectAsState()
    val listTabSelectedId by viewModel.listTabSelectedId.collectAsState()
    val detailCombined by viewModel.detailCombined.collectAsState()
    val detailData by viewModel.detailData.collectAsState()
    val processData by viewModel.processData.collectAsState()

    // The selected tab index is local UI state, not held in the view model; because it uses
    // remember rather than rememberSaveable, it starts again at 0, the form tab, whenever this
    // route re-enters composition.
    val selectedTabId = remember { mutableIntStateOf(0) }
    // Order matters: each name's index is the value written to selectedTabId, and the when block
    // below maps 0 to DetailTab and 1 to ProcessTab.
    val tabNames = remember { listOf("审批表单", "审批流程") }

    // Keyed on Unit, the effect runs once per entry into composition and reads crmType as it is at
    // that moment, so a later change to crmType reloads nothing. For "invoice" the record comes
    // from invoiceDetailData and for every other value from getHeaderInfo; both paths then request
    // the form process.
    LaunchedEffect(Unit) {
        if (crmType == "invoice") {
            viewModel.invoiceDetailData()
            viewModel.getFormProcess()
        } else {
            viewModel.getHeaderInfo()
            viewModel.getFormProcess()
        }
    }

    Scaffold(
        topBar = { ApprovalTopBar(toBack = handleAction.back) }
    ) { res ->
        Column(
            modifier = Modifier
                .padding(res)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
        ) {
            MyDivider()
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The back action is passed down so the card can leave the screen once an approval
                // decision is confirmed.
                DetailTopApproval(detailData, listTabSelectedId, handleAction.back)
            }

            Spacer(modifier = Modifier
                .height(10.dp)
                .background(MaterialTheme.colorScheme.onSecondary))

            // selectedTabId is only ever set from tabNames' indices in the tabs lambda, which
            // keeps the tabPositions lookup in the indicator within range.
            TabRow(
                selectedTabIndex = selectedTabId.intValue,
                containerColor = Color.White,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(tabPositions[selectedTabId.intValue])
                    )
                },
                tabs = {
                    tabNames.forEachIndexed { index, option ->
                        Tab(
                            selected = selectedTabId.intValue == index,
                            onClick = { selectedTabId.intValue = index },
                            text = {
                                Text(
                                    text = option,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        )
                    }
                }
            )

            Box(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
                    .padding(18.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Any index other than 0 or 1 would render nothing here, but with two tabs the
                // clicks above cannot produce one.
                when (selectedTabId.intValue) {
                    0 -> DetailTab(detailCombined = detailCombined)
                    1 -> ProcessTab(process = processData)
                }
            }

        }
    }
}

@Composable
fun ApprovalTopBar(toBack: () -> Unit) {
    // The default centre-aligned colours are copied with only the container changed to white, so
    // title and icon colours stay at their defaults.
    CenterAlignedTopAppBar(
        title = { Text(stringResource(R.string.approval_form_detail)) },
        navigationIcon = {
            IconButton(onClick = toBack) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.icon_arrow_back),
                    contentDescription = null,
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
    )
}

/**
 * A null detailData, such as before loading finishes, skips the let block and shows the grey
 * placeholder text through the elvis branch at the end.
 */
@Composable
fun DetailTopApproval(detailData: CrmListItem?, listTabSelectedId: Int, toBack: () -> Unit) {
    // A contract without a name falls through to the empty-data text as well
    detailData?.let {
        // The smart cast on detailData chooses the card's two lines. Work items pair realname with
        // createTime, contracts pair createUserName with contractName, and receivables and
        // invoices pair the creator with their number. Nullable fields are passed through orEmpty,
        // so the card always receives non-null text.
        when (detailData) {
            is WorkListItem -> {
                ApprovalCard(
                    label1 = "申请人",
                    value1 = detailData.realname,
                    label2 = "申请时间",
                    value2 = detailData.createTime,
                    listTabSelectedId = listTabSelectedId,
                    toBack = toBack,
                )
            }

            is ContractListItem -> {
                detailData.contractName?.let {
                    ApprovalCard(
                        label1 = "创建人",
                        value1 = detailData.createUserName,
                        label2 = "合同名称",
                        value2 = it,
                        listTabSelectedId = listTabSelectedId,
                        toBack = toBack,
                    )
                }
            }

            is ReceivableListItem -> {
                ApprovalCard(
                    label1 = "创建人",
                    value1 = detailData.createUserName.orEmpty(),
                    label2 = "回款编号",
                    value2 = detailData.number,
                    listTabSelectedId = listTabSelectedId,
                    toBack = toBack,
                )
            }

            is InvoiceListItem -> {
                ApprovalCard(
                    label1 = "创建人",
                    value1 = detailData.createUserName.orEmpty(),
                    label2 = "发票编号",
                    value2 = detailData.invoiceApplyNumber.orEmpty(),
                    listTabSelectedId = listTabSelectedId,
                    toBack = toBack,
                )
            }

            else -> {
                // Any other CrmListItem subtype shows a red line instead of a card, so no approval
                // buttons appear for it.
                Text("Unknown item type".toString(), color = Color.Red)
            }
        }
    } ?: Text(text = "暂无数据", color = Color.Gray)
}


/**
 * Shows the two label and value lines on the left at weight 3. Only when listTabSelectedId is 0
 * does it also show agree and refuse buttons on the right, and both buttons share one dialog.
 */
@Composable
fun ApprovalCard(
    label1: String,
    value1: String,
    label2: String,
    value2: String,
    listTabSelectedId: Int,
    toBack: () -> Unit,
) {
    // showDialog, type and commentText live only in this card's composition. type is set in the
    // same click that opens the dialog, so it already holds "agree" or "refuse" when confirm runs.
    var showDialog by remember { mutableStateOf(false) }
    var type by remember { mutableStateOf("") }
    // The comment is not cleared on cancel or confirm, so reopening the dialog shows the earlier
    // text for as long as this card stays composed.
    var commentText by remember { mutableStateOf("") }
    val viewModel: ApprovalDetailViewModel = viewModel()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(3f)
        ) {
            // Values are inserted as given; an empty value coming from orEmpty leaves just the
            // label and the colon.
            Text(
                text = "$label1：$value1",
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "$label2：$value2",
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            )
        }

        // The buttons depend on listTabSelectedId, read from the view model, not on the tab row of
        // this screen.
        if(listTabSelectedId == 0){
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Zero content padding and zero elevation let the 14 sp label fit inside the fixed
                // 50 by 28 dp button.
                Button(
                    onClick = {
                        showDialog = true
                        type = "agree"
                    },
                    modifier = Modifier.size(width = 50.dp, height = 28.dp),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.inverseSurface,
                        contentColor = Color.White
                    ),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = stringResource(R.string.approval_agree), fontSize = 14.sp)
                }

                Spacer(modifier = Modifier.width(18.dp))

                // Refuse uses the inverseOnSurface container and a smaller fixed size, 42 by 24
                // dp, than the agree button.
                Button(
                    onClick = {
                        showDialog = true
                        type = "refuse"
                    },
                    modifier = Modifier.size(width = 42.dp, height = 24.dp),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.inverseOnSurface,
                        contentColor = Color.White
                    ),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = stringResource(R.string.approval_refuse), fontSize = 14.sp)
                }

                if (showDialog) {
                    // onDismissRequest does nothing, so tapping outside or pressing back leaves
                    // the dialog open; only the confirm and cancel buttons close it.
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = {
                            TextButton(onClick = {
                                if(type == "agree"){
                                    // checkProcess receives the decision string and the comment as
                                    // typed, which may be empty. The dialog then closes and toBack
                                    // runs as soon as checkProcess returns, without waiting on any
                                    // result here.
                                    viewModel.checkProcess(type, commentText)
                                }else{
                                    viewModel.checkProcess(type, commentText)
                                }
                                showDialog = false
                                toBack()
                            }) {
                                Text(stringResource(id = R.string.confirm))
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { showDialog = false }) {Text(stringResource(id = R.string.cancel))} },
                        title = { Text(stringResource(R.string.approval_title)) },
                        text = {
                            OutlinedTextField(
                                value = commentText,
                                onValueChange = { commentText = it },
                                placeholder = { Text(stringResource(id = R.string.approval_placeholder)) }
                            )
                        },
                        containerColor = Color.White,
                        titleContentColor = MaterialTheme.colorScheme.primaryContainer,
                        textContentColor = MaterialTheme.colorScheme.primaryContainer
                    )
                }
            }
        }
    }
}

/*
 * Shows a paged picker dialog of customer or contract records and hands the chosen one back to the
 * caller. DialogFilterList gets a DialogFilterViewModel, asks it to load data for name, and keeps
 * the picked id, name, batch id, latitude and longitude in remembered state holders. Tapping a row
 * in the list writes those holders. The bottom bar later reads id, name and batch id back out of
 * them. Tap and confirm are linked only because both sides receive the same holder objects.
 */
package cn.valbevik.crm.feature.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import cn.valbevik.crm.core.design.components.LoadingItem
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.feature.formdesign.dialog.ContractRow
import cn.valbevik.crm.feature.formdesign.dialog.CustomerRow

/**
 * 选择器对话框中的可筛选列表，复用客户列表与合同列表的行样式。
 * 按 [name] 区分渲染客户或合同；追加加载时在末尾显示加载项。
 */
internal fun LazyListScope.dialogFilterItems(
    lazyPagingItems: LazyPagingItems<CrmListItem>,
    name: String,
    chosenId: MutableIntState,
    chosenName: MutableState<String>,
    chosenBatchId: MutableState<String>,
    chosenLat: MutableState<String>,
    chosenLng: MutableState<String>,
) {
    // Paging placeholders come back as null from lazyPagingItems[index], so they fall through to
    // the else branch and render nothing. Reading an index this way also lets Paging know how far
    // the user has scrolled.
    items(count = lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        // A row renders only when name and the item's runtime type agree. For example, a
        // ContractListItem under "customer_id" is skipped.
        when {
            name == "customer_id" && item is CustomerListItem -> {
                val selected = item.customerId == chosenId.intValue
                // This remember has no keys, so each slot keeps the lambda built on its first
                // composition, along with the state holders it captured then.
                val onClick = remember {
                    { id: Int, customerName: String, batchId: String, lat: String, lng: String ->
                        chosenId.intValue = id
                        chosenName.value = customerName
                        chosenBatchId.value = batchId
                        chosenLat.value = lat
                        chosenLng.value = lng
                    }
                }
                CustomerRow(item, selected, onClick)
            }

            // A contract tap updates only id and name. Any batch id, latitude or longitude left by
            // an earlier customer tap stays as it was.
            name == "contract_id" && item is ContractListItem -> {
                val selected = item.contractId == chosenId.intValue
                val onClick = remember {
                    { id: Int, contractName: String ->
                        chosenId.intValue = id
                        chosenName.value = contractName
                    }
                }
                ContractRow(item, selected, onClick)
            }

            else -> Unit
        }
    }
    // The loading row is added after the records only while Paging is fetching the next page.
    if (lazyPagingItems.loadState.append is LoadState.Loading) {
        item { LoadingItem() }
    }
}

/**
 * The three callers' holders are passed by position. seletedSort receives the batch id,
 * seletedsortName receives latitude and checkController receives longitude.
 */
@Composable
fun DialogFilterList(
    onDismiss:()->Unit,
    type:String,
    onDateSelect:(Int,String,String)->Unit,
    name:String,
    selectedName:String,
    selectedId:Int
) {
    val vm = viewModel<DialogFilterViewModel>()
    // datum is collected as state, and its current value is then collected as paging items, so a
    // new value from the view model swaps the whole list.
    val datum by vm.datum.collectAsState()
    val collectDatum = datum.collectAsLazyPagingItems()
    val collectSortList by vm.sceneOptions.collectAsState()
    // getType runs on first composition and again whenever name changes, which cancels the
    // previous run.
    LaunchedEffect(key1 = name) {
        vm.getType(name)
    }
    val isDialog = remember {
        mutableStateOf(false)
    }
    val currentpage = remember {
        mutableStateOf("")
    }
    // Keyed on collectSortList, so a new scene list resets this to the first scene's name, or ""
    // when the list is empty.
    val selectedText = remember(collectSortList) {
        mutableStateOf(collectSortList.firstOrNull()?.name ?: "")
    }
    // These start from selectedName and selectedId, so a row whose id equals selectedId is marked
    // selected before any tap. Confirming without a tap returns these seeds.
    val seletesortValue = remember {
        mutableStateOf(selectedName)
    }
    val selecteSortId = remember {
        mutableIntStateOf(selectedId)
    }
    val seletedSort = remember {
        mutableStateOf("")
    }
    val seletedsortName = remember {
        mutableStateOf("")
    }
    val checkController = remember {
        mutableStateOf("")
    }
    // The dialog itself ignores dismiss requests; only the top bar's button closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Scaffold supplies the padding that the content applies so the list sits between the top
        // and bottom bars.
        Scaffold(
            topBar = { DialogTopBar(onDismiss,type)},
            bottomBar = { DialogFilterListBottomBar(collectDatum,onDateSelect,onDismiss, selecteSortId,seletesortValue,seletedSort )}
        ) {
            DialogFilterListContent(it,collectDatum,currentpage,vm, isDialog,selectedText ,collectSortList,name,
                selecteSortId,seletesortValue, seletedSort,seletedsortName,checkController)
        }
    }
}

@Composable
fun DialogTopBar(
    onDismiss:()->Unit,
    type:String
){
    Column(
        verticalArrangement = Arrangement.Top,
       horizontalAlignment = Alignment.Start
    ){
        // The title appends "列表" to type. For example, "客户" becomes "客户列表". The back icon is the
        // only control that calls onDismiss.
        CenterAlignedTopAppBar(
            title = { Text(
                text = type + "列表",
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )},
            navigationIcon = {IconButton(onClick = onDismiss) { DialogFilterListIcon()} },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
                .copy(containerColor = Color.White),
        )

        HorizontalDivider(
            modifier = Modifier,
            thickness = 0.5.dp,
            color=Color.Gray
        )
    }
}

/**
 * Wraps the preview content in the app theme so colors and typography match the running app.
 */
@Preview(showBackground = true)
@Composable
fun ShowPreview() {
    ClientAppTheme {
       DialogFilterListPreviewContent()
    }
}

// The list of records to pick from, under the dialog's top bar.
@Composable
fun DialogFilterListContent(
    paddingValues: PaddingValues,
    collectDatum: LazyPagingItems<CrmListItem>,
    currentpage: MutableState<String>,
    vm: DialogFilterViewModel,
    isDialog: MutableState<Boolean>,
    selectedText: MutableState<String>,
    collectSortList: List<SceneModel>,
    name: String,
    selecteSortId: MutableIntState,
    seletesortValue: MutableState<String>,
    seletedSort: MutableState<String>,
    seletedsortName: MutableState<String>,
    checkController: MutableState<String>,
) {
    // The Scaffold padding keeps the first and last rows from being hidden by the bars.
    LazyColumn(Modifier.padding(paddingValues)) {
        dialogFilterItems(collectDatum, name, selecteSortId, seletesortValue, seletedSort, seletedsortName, checkController)
    }
}

// Confirms the picked record: its id, name and batch id go to onDateSelect.
@Composable
fun DialogFilterListBottomBar(
    collectDatum: LazyPagingItems<CrmListItem>,
    onDateSelect: (Int, String, String) -> Unit,
    onDismiss: () -> Unit,
    selecteSortId: MutableIntState,
    seletesortValue: MutableState<String>,
    seletedSort: MutableState<String>,
) {
    // The button is hidden while no records are loaded, including before the first page arrives.
    if (collectDatum.itemCount > 0) {
        // onDateSelect runs before onDismiss, so the caller gets the selection while the dialog is
        // still composed.
        Button(
            onClick = {
                onDateSelect(selecteSortId.intValue, seletesortValue.value, seletedSort.value)
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth().padding(20.dp)
        ) {
            Text("确定")
        }
    }
}

@Composable
fun DialogFilterListIcon() {
    Icon(Icons.Filled.ArrowBack, contentDescription = null)
}

/**
 * Previews a customer picker with nothing selected, using 0 as the starting id.
 */
@Composable
fun DialogFilterListPreviewContent() {
    DialogFilterList(onDismiss = {}, type = "客户", onDateSelect = { _, _, _ -> }, name = "customer_id", selectedName = "", selectedId = 0)
}

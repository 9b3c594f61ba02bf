package cn.valbevik.crm.feature.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.paging.compose.collectAsLazyPagingItems

import cn.valbevik.crm.core.design.theme.ClientAppTheme

@Composable
fun DialogFilterList(
    onDismiss:()->Unit,
    type:String,
    onDateSelect:(Int,String,String)->Unit,
    name:String,
    selectedName:String,
    selectedId:Int
) {
    // Obtained from the enclosing ViewModelStoreOwner, so the same instance is returned each time
    // the dialog is reopened under that owner.
    val vm = viewModel<DialogFilterViewModel>()
    val datum by vm.datum.collectAsState()
    // Collects whatever paging flow datum currently holds, and switches when the view model emits
    // a new one.
    val collectDatum = datum.collectAsLazyPagingItems()
    val collectSortList by vm.sceneOptions.collectAsState()
    // Runs on first composition and again only when name changes.
    LaunchedEffect(key1 = name) {
        vm.getType(name)
    }
    val isDialog = remember {
        mutableStateOf(false)
    }
    val currentpage = remember {
        mutableStateOf("")
    }
    // Keyed on the option list, so the selected text resets to the first option's name whenever
    // the list changes, and to an empty string when the list is empty.
    val selectedText = remember(collectSortList) {
        mutableStateOf(collectSortList.firstOrNull()?.name ?: "")
    }
    // Not keyed, so only the first composition reads selectedName and selectedId; later values
    // passed in are ignored while the dialog stays composed.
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
        // The bottom bar and the content share the same state holders, so a selection made in the
        // content is what the bottom bar reads.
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

@Preview(showBackground = true)
@Composable
fun ShowPreview() {
    ClientAppTheme {
       DialogFilterListPreviewContent()
    }
}

/*
 * Builds the CRM list screen: a top bar whose read-only search field sends taps to a search route,
 * a row of scene, sort and pool dropdowns with a filter button, a horizontal strip of filter
 * labels, and the record list. ListRoute collects crmType and filterItems from a ListViewModel and
 * shows or hides controls by crmType. Each dropdown calls viewModel() itself, which returns the
 * same ListViewModel instance for the same ViewModelStoreOwner, so selections reach shared state
 * through updateSceneType, updateOrder and updateSeaName. Tapping a filter label stores that item
 * and opens an overlay placed below the strip, using the strip's measured position and height.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.feature.filter.FilterDialog
import cn.valbevik.crm.feature.list.data.OrderOptions
import cn.valbevik.crm.feature.list.items.CrmLists
import cn.valbevik.crm.intent.IndexAction

/**
 * Screen entry point; ListViewModel is the only data source, and the navigation callbacks come
 * from indexAction.
 */
@Composable
fun ListRoute(indexAction: IndexAction) {
    val listViewModel: ListViewModel = viewModel()
    // collectAsState makes the screen recompose whenever the view model emits a new crmType or
    // filter list.
    val crmType = listViewModel.crmType.collectAsState()
    val filterItems = listViewModel.filterItems.collectAsState()
    // Holds the filter label last tapped in the strip; it stays null until the first tap, and
    // while null the overlay draws an empty panel.
    val selectedFilterItem = remember { mutableStateOf<FilterItem?>(null) }
    // expandedFilter drives the full FilterDialog, while expandedDownFilter drives the smaller
    // overlay for one label; the two are independent.
    val expandedFilter = remember { mutableStateOf(false) }
    val expandedDownFilter = remember { mutableStateOf(false) }

    // Values are in root pixels, written by onGloballyPositioned; they stay 0 until the strip has
    // been laid out once.
    val lazyRowOffsetY = remember { mutableFloatStateOf(0f) }
    val lazyRowHeight = remember { mutableFloatStateOf(0f) }


    // Runs once each time the route enters composition; filter definitions are requested only when
    // none are held yet, so a retained view model does not refetch them.
    LaunchedEffect(Unit) {
        listViewModel.loadScene()
        if (filterItems.value.isEmpty()) listViewModel.formDesignList()
    }
    Scaffold(topBar = {
        HandleTopBar(indexAction.back, indexAction.toSearchList,crmType.value)
    }, floatingActionButton = {
        if (crmType.value != "seas") {
            // The click handler comes from ListRouteAddAction, which receives the action set, the
            // string "add" and the crmType state; zIndex keeps the button above the list.
            FloatingActionButton(
                onClick = ListRouteAddAction(indexAction, "add", crmType),
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 25.dp, end = 16.dp, start = 0.dp)
                    .zIndex(1f),
                shape = RoundedCornerShape(50),
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White,
                elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp), //阴影大小
                content = { Icon(Icons.Filled.Add, contentDescription = null) },
            )
        }
    }) {
        // padding(it) applies the Scaffold insets so the filter row does not sit under the top
        // bar.
        Column(modifier = Modifier
            .padding(it)
            .fillMaxSize()) {

            // The dialog's visibility depends only on expandedFilter; its dismiss callback resets
            // that flag, and FilterButton sets it.
            FilterDialog(expandedFilter.value, filterItems.value, { expandedFilter.value = false })

            // Every dropdown takes weight(1f), so the menus share the width left after the 45dp
            // filter button equally.
            Row(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The scene menu is left out for the "seas" type, where the pool menu takes its
                // place.
                if (crmType.value!="seas")
                {
                    SceneDropdownMenu(Modifier.weight(1f))
                    Spacer(Modifier.width(10.dp))
                }
                // The sort menu is hidden for "invoice", so that type shows only the scene menu
                // and the filter button.
                if (crmType.value!="invoice") {
                    OrderDropdownMenu(Modifier.weight(1f))
                    Spacer(Modifier.width(10.dp))
                }
                // For "seas" the row holds the sort menu, the pool menu and the filter button;
                // other types except "invoice" show the scene and sort menus.
                if (crmType.value == "seas")
                {
                    PoolDropdownMenu(Modifier.weight(1f))
                    Spacer(Modifier.width(10.dp))
                }
                FilterButton({ expandedFilter.value = true })
            }
            LazyRow(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 15.dp
                    )
                    .onGloballyPositioned { coordinates ->
                        // Remember where the filter row sits so the dropdown overlay can start below it
                        lazyRowOffsetY.floatValue = coordinates.positionInRoot().y
                        // This callback comes after padding in the chain, so y and height describe
                        // the area inside the padding: y already includes the 10dp top padding,
                        // and the 15dp bottom padding is added back when the overlay offset is
                        // computed.
                        lazyRowHeight.floatValue = coordinates.size.height.toFloat()
                    }
                ,
                content = {
                    items(filterItems.value) { item ->
                        Text(
                            text = item.label.orEmpty(),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .clickableNoRipper(onClick = {
                                    selectedFilterItem.value = item
                                    expandedDownFilter.value = true
                                })
                        )
                    }
                }
            )

            // CrmLists is given only the detail navigation callback; it takes no list data from
            // this route.
            FillDivider()
            CrmLists(indexAction.toDetail)

        }

        // The overlay is emitted after the Column, so it is drawn on top of the filter row and the
        // list.
        if (expandedDownFilter.value) {
            val density = LocalDensity.current

            // Example: a strip at y=300px with an inner height of 60px, at density 2 (15dp =
            // 30px), gives an offset of 390px, the bottom edge of the padded strip.
            val offsetY = (lazyRowOffsetY.floatValue + lazyRowHeight.floatValue + with(density) { 15.dp.toPx() }).toInt()

            // A translucent scrim that fills the space below the strip; a tap on it closes the
            // overlay.
            Box (
                modifier = Modifier
                    .offset { IntOffset(0, offsetY) }
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.2f))
                    .clickableNoRipper(onClick = { expandedDownFilter.value = false })
            ) {
                // While the panel is visible the flag is true, so toggling it on a tap closes the
                // overlay.
                Column(Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickableNoRipper(onClick = { expandedDownFilter.value = !expandedDownFilter.value })) {
                    FillDivider()
                    // SelectedFilterUI gets the chosen item, a callback built by
                    // AddFilterItemAndSearch around the view model, and a dismiss lambda that
                    // clears expandedDownFilter.
                    selectedFilterItem.value?.let { it1 ->
                        SelectedFilterUI(it1, AddFilterItemAndSearch(listViewModel), { expandedDownFilter.value = false }) } }
            }
        }

    }
}

/**
 * onClick is optional; with the default null, a tap does nothing.
 */
@Composable
fun FilterButton(onClick: (() -> Unit)? = null) {
    // The fixed 45dp width with End arrangement keeps the label and icon against the row's right
    // edge.
    Row(
        modifier = Modifier
            .width(45.dp)
            .clickableNoRipper(onClick = { onClick?.invoke() }),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "筛选",
            style = TextStyle(fontSize = 15.sp, color = MaterialTheme.colorScheme.primaryContainer)
        )
        // size(30dp) comes before fillMaxSize, so the icon stays 30dp square.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.filter_sharp),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .fillMaxSize(),
            tint = MaterialTheme.colorScheme.secondaryContainer
        )
    }
}

// 自定义 TopBar
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HandleTopBar(toBack: ()->Unit, toSearchList:(String)->Unit,crmType:String) {
    // The search box is a disabled, read-only BasicTextField with an empty value and a no-op
    // change handler, so it never takes focus or opens the keyboard; navigation happens only
    // through the tap detector.
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .padding(end = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Its value is always empty, so the decoration box only gives the field its
                // padding and start alignment.
                BasicTextField(
                    value = "", onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(35.dp)
                        .background(
                            MaterialTheme.colorScheme.onSecondary, RoundedCornerShape(8.dp)
                        )
                        .pointerInput("") {
                            // The field is read-only; a tap opens the search page instead
                            detectTapGestures { toSearchList(crmType) }
                        },
                    enabled = false,
                    readOnly = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The decoration box must call innerTextField for the field to draw.
                            innerTextField()
                        }
                    },
                )

            }
        },
        navigationIcon = {
            IconButton(
                onClick = toBack,
                content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
    )
}
/**
 * Scene picker; options come from sceneOptions, and picking one passes its sceneId to
 * updateSceneType.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SceneDropdownMenu(modifier:Modifier) {
    val viewModel: ListViewModel = viewModel()
    // Same ListViewModel instance as ListRoute, so the scene list and the chosen scene are shared
    // with the screen.
    val listData = viewModel.sceneOptions.collectAsState()

    // 决定是否展开下拉框
    val expanded = remember { mutableStateOf(false) }

    // 选择的选项

    val selectedOptionText = remember(listData.value) {
        // Keyed on the options list, so each new list resets the label to the first scene's name,
        // or to an empty string when the list is empty. A user choice is lost when the list
        // changes.
        mutableStateOf(listData.value.firstOrNull()?.name ?: "")
    }


    // Both onExpandedChange and the field's onClick open the menu; onExpandedChange toggles, so a
    // second tap on the anchor closes it.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
        modifier = modifier
    ) {
        MyTextField(
            selectedOptionText.value,
            {},
            Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            placeholder = "请选择",
            enabled = true,
            isNumber = false,
            singleLine = true,
            trailingIcon = R.drawable.round_arrow_drop_down_24,
            onClick = { expanded.value = true }
        )
        ExposedDropdownMenu(
            expanded = expanded.value, onDismissRequest = { expanded.value = false },
            modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)
        ) {
            // Each item first updates the shown label and closes the menu, then sends the scene
            // id, so the label changes even before the view model reacts.
            listData.value.forEach { scene ->
                DropdownMenuItem(
                    text = { Text(scene.name.orEmpty()) },
                    onClick = {
                        selectedOptionText.value = scene.name.orEmpty()
                        expanded.value = false
                        viewModel.updateSceneType(scene.sceneId)
                    }
                )
            }
        }
    }
}

/**
 * Sort picker over the fixed OrderOptions.lists; picking one passes its order and sortField to
 * updateOrder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderDropdownMenu(modifier: Modifier) {

    // Same ListViewModel instance as ListRoute, so the chosen sort is shared with the list.
    val viewModel: ListViewModel = viewModel()

    // 决定是否展开下拉框
    val expandedOrder = remember { mutableStateOf(false) }

    // 选择的选项
    val selectedOptionTextOrder = remember { mutableStateOf(OrderOptions.lists[0].text) }

    // The label starts at the first option, which needs OrderOptions.lists to be non-empty.
    // updateOrder is not called for that first option until the user picks it.
    ExposedDropdownMenuBox(
        expanded = expandedOrder.value,
        onExpandedChange = { expandedOrder.value = !expandedOrder.value },
        modifier = modifier
    ) {
        MyTextField(
            selectedOptionTextOrder.value,
            {},
            Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            placeholder = "请选择",
            enabled = true,
            isNumber = false,
            singleLine = true,
            trailingIcon = R.drawable.round_arrow_drop_down_24,
            onClick = { expandedOrder.value = true }
        )
        ExposedDropdownMenu(
            expanded = expandedOrder.value, onDismissRequest = { expandedOrder.value = false },
            modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)
        ) {
            // The options are static, so unlike the scene and pool menus this label is never reset
            // by new data; it is kept only while this composable stays in composition.
            OrderOptions.lists.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.text) },
                    onClick = {
                        selectedOptionTextOrder.value = option.text
                        expandedOrder.value = false
                        viewModel.updateOrder(option.order, option.sortField)
                    }
                )
            }
        }
    }
}

/**
 * Pool picker shown only for "seas"; it follows the scene menu's pattern, using poolOptions and
 * passing poolId to updateSeaName.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PoolDropdownMenu(modifier: Modifier)
{
    val viewModel: ListViewModel = viewModel()

    // Same ListViewModel instance as ListRoute, so the pool list and the chosen pool are shared
    // with the screen.
    val listData = viewModel.poolOptions.collectAsState()

    // 选择的选项
    val selectedOptionTextSea = remember(listData.value) {
        // Keyed on the pool list, so each new list resets the label to the first pool's name, or
        // to an empty string when the list is empty.
        mutableStateOf(listData.value.firstOrNull()?.poolName ?: "")
    }
    // 决定是否展开下拉框
    val expandedSea = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expandedSea.value,
        onExpandedChange = { expandedSea.value = !expandedSea.value },
        modifier = modifier
    ) {
        MyTextField(
            selectedOptionTextSea.value,
            {},
            Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            placeholder = "请选择",
            enabled = true,
            isNumber = false,
            singleLine = true,
            trailingIcon = R.drawable.round_arrow_drop_down_24,
            onClick = { expandedSea.value = true }
        )
        ExposedDropdownMenu(
            expanded = expandedSea.value, onDismissRequest = { expandedSea.value = false },
            modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)
        ) {
            // Items show poolName, with null treated as empty. A click closes the menu before
            // updateSeaName receives the pool's id.
            listData.value.forEach { pool ->
                DropdownMenuItem(
                    text = { Text(pool.poolName.orEmpty()) },
                    onClick = {
                        selectedOptionTextSea.value = pool.poolName.orEmpty()
                        expandedSea.value = false
                        viewModel.updateSeaName(pool.poolId)
                    }
                )
            }
        }
    }
}

/*
 * Shows a filter dialog body where the user picks one entry from a paged list of CRM items, with a
 * scene dropdown above the list and a pair of buttons below. DialogFilterViewModel supplies both
 * the scene options and the paging flow. The effect on data.name asks it to load data for this
 * field, and the scene menu is given the view model through sceneMenuItems. The selection lives in
 * local Compose state seeded from the incoming FilterItem and is shared with the row renderer. It
 * is reported outward only when one of the two buttons calls onAddField.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.filter.DialogFilterViewModel

/**
 * Both buttons report through onAddField with the same field id and showValue: data.id (or "" when
 * null), and data.name only when it is not null or blank. Both pass null for select_option and
 * differ only in the value list, string value and label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogListFilter(
    data: FilterItem,
    onAddField: (fieldId: String, value: List<String>, showValue: String?, StringValue: String, labelStringValue: String, select_option: List<Option>?) -> Unit,
    onDismiss: () -> Unit
) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so reopening the dialog
    // within the same owner reuses the same view model.
    val viewModel: DialogFilterViewModel = viewModel()

    // datum holds a paging flow, so its current value is collected again into LazyPagingItems;
    // when datum emits a new flow, the list switches to it on recomposition.
    val selectList = viewModel.datum.collectAsState().value
    val pagingItems: LazyPagingItems<CrmListItem> = selectList.collectAsLazyPagingItems()

    val sceneOptionsIn = viewModel.sceneOptions.collectAsState()
    // Keyed on data.name, so the load reruns only when the name changes; a null name triggers no
    // load.
    LaunchedEffect(key1 = data.name) {
        data.name?.let {
            viewModel.getType(it)
        }

    }

    val expanded = remember { mutableStateOf(false) }
    // Keyed on the options list, so whenever new options arrive the shown scene resets to the
    // first one's name. For example, options [A, B] give "A" and an empty list gives "".
    val sceneName = remember(sceneOptionsIn.value) {
        mutableStateOf(sceneOptionsIn.value.firstOrNull()?.name ?: "") // 默认显示第一个名称或空字符串
    }

    // With no key, remember seeds label and value from data only on first composition and does not
    // re-read them if a different FilterItem is passed later.
    val labelStringValue = remember {//显示值
        mutableStateOf(data.labelValue ?: "")
    }
    val value =
        remember {
            // A missing or non-numeric stored value falls back to 0: "12" gives 12, while null or
            // "abc" gives 0.
            mutableIntStateOf(data.value?.toIntOrNull() ?: 0
            )
        } //选择值
    // These three holders are not read in this function; they are only handed to
    // dialogListFilterItem.
    val dateStart = remember { mutableStateOf("") }
    val dateEnd = remember { mutableStateOf("") }
    val type = remember {
        mutableStateOf("")
    }
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .background(MaterialTheme.colorScheme.onSecondary)
                .fillMaxWidth()
                .padding(start = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {  //场景选址
            ExposedDropdownMenuBox(

                expanded = expanded.value,
                onExpandedChange = { expanded.value = !expanded.value },
                Modifier.width(150.dp)
            ) {
                MyTextField(
                    value = sceneName.value,
                    onValueChange = sceneTextChange,
                    Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                    placeholder = "请选择",
                    enabled = true,
                    singleLine = true,
                    trailingIcon = R.drawable.round_arrow_drop_down_24,
                    containerColor = MaterialTheme.colorScheme.onSecondary,
                    onClick = sceneFieldClick(expanded = expanded)


                )
                ExposedDropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = sceneMenuDismiss(expanded = expanded),
                    Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)

                ) {
                    sceneMenuItems(
                        options = sceneOptionsIn,
                        viewModel,
                        sceneName,
                        expanded = expanded
                    )

                }
            }
        }
        // One modifier for both branches caps the area at 300dp, so a long list scrolls inside the
        // dialog instead of pushing the buttons off screen.
        var listModifier: Modifier

        listModifier = Modifier
            .heightIn(max = 300.dp)
            .fillMaxWidth()
            .background(Color.White)


        // itemCount stays 0 until the first page arrives, so this placeholder also shows during
        // the initial load.
        if (pagingItems.itemCount == 0) {

            Box(
                listModifier,
                contentAlignment = Alignment.TopStart,
            ) {


                Text(
                    "暂无数据",
                    Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .padding(vertical = 15.dp),
                    style = MaterialTheme.typography.displayMedium

                )
            }

        } else {

            LazyColumn(modifier = listModifier) {
                // dialogListFilterItem receives the same state holders the buttons read.
                items(
                    count = pagingItems.itemCount,
                    itemContent = dialogListFilterItem(
                        items = pagingItems,
                        data,
                        value,
                        labelStringValue,
                        dateStart,
                        dateEnd,
                        type

                    ),
                )
                // The footer appears only while a further page is loading at the end of the list,
                // and goes away once that append finishes or fails.
                if (pagingItems.loadState.append is LoadState.Loading) {
                    item(
                        content = appendLoadingItem()
                    )
                }

            }
        }
        FillDivider()

        Row(
            Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,


            ) {

            // weight(1f) splits the row width equally between the two buttons, and
            // wrapContentWidth keeps each button at its own width inside its half.
            val buttonModifier = Modifier
                .weight(1f)
                .height(40.dp)
                .wrapContentWidth()


            // Resets the local selection to 0 and an empty label, then reports an empty value list
            // with empty strings; it does not dismiss, so the dialog stays open.
            Button(
                onClick = {
                    labelStringValue.value = ""
                    value.intValue = 0
                    onAddField(
                        data.id ?: "",
                        emptyList(),
                        data.name.takeIf { !it.isNullOrBlank() },
                        "",
                        "", null
                    )

                }, modifier = buttonModifier,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                content = addButtonLabel(),

                )
            // onDismiss runs before onAddField, but the values come from the state holders
            // captured by this lambda, so they still carry the current selection. For example,
            // value 5 with label "X" sends ["5"], "5" and "X".
            Button(
                onClick = {
                    onDismiss()
                    onAddField(
                        data.id ?: "",
                        listOf(value.intValue.toString()),
                        data.name.takeIf { !it.isNullOrBlank() },
                        value.intValue.toString(),
                        labelStringValue.value, null
                    )

                }, modifier = buttonModifier,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = dismissButtonLabel(),
            )
        }


    }

}

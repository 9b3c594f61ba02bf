/*
 * Lays out the body of the form-design pick-list dialog: a top row with an optional scene dropdown
 * and a search field, then a lazy column of records. All state belongs to the caller and arrives
 * as MutableState holders that this function reads and writes. SceneDropdownMenuContent gets
 * setters for the scene name and the menu flag. LazyColumnContent gets the choice holders and the
 * three extra holders.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem

/**
 * The pick list's body: the scene menu and the search field above the rows to choose from.
 */
@Composable
fun DialogListContent(
    paddingValues: PaddingValues,
    name: String,
    datalist: LazyPagingItems<CrmListItem>,
    searchValue: MutableState<String>,
    viewModel: DialogListViewModel,
    selectIndex: MutableState<Boolean>,
    seneName: MutableState<String>,
    options: List<SceneModel>,
    chooseId: MutableIntState,
    chooseName: MutableState<String>,
    baccth_id: MutableState<String>,
    add_latitude: MutableState<String>,
    add_longitude: MutableState<String>,
) {
    Column(Modifier.fillMaxSize().background(Color.White).padding(paddingValues)) {
        Row(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.onSecondary).padding(horizontal = 18.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Contracts are listed by customer, with no scene to choose.
            if (name != "contract_id") {
                // The menu's open state lives in selectIndex, so both the box and the menu content
                // toggle the same flag.
                ExposedDropdownMenuBox(
                    expanded = selectIndex.value,
                    onExpandedChange = { selectIndex.value = it },
                    modifier = Modifier.width(150.dp)
                ) {
                    SceneDropdownMenuContent(seneName.value, { seneName.value = it }, selectIndex.value, { selectIndex.value = it }, options, viewModel)
                }
            }
            // Because it is keyed on viewModel, the submit action is built once per view model
            // rather than on every recomposition. It is given the searchValue holder, not the
            // current text.
            val submit = remember(viewModel) { DialogSearchSubmit(viewModel, searchValue) }
            // Typing only goes through DialogSearchChange. The search is submitted when the
            // keyboard's Done action fires.
            MyBasicTextField(
                value = searchValue.value,
                onValueChange = DialogSearchChange(searchValue),
                modifier = Modifier.weight(1f),
                placeholder = "搜索",
                keyboardActions = KeyboardActions(onDone = { submit() })
            )
        }
        // Inside the Column, fillMaxSize takes the height left below the top row.
        LazyColumn(Modifier.fillMaxSize()) {
            LazyColumnContent(datalist, name, chooseId, chooseName, baccth_id, add_latitude, add_longitude)
        }
    }
}

/*
 * Pieces used to build the record-pick filter dialog. The scene field is a read-only toggle for a
 * dropdown, and each dropdown entry sets the scene name, tells DialogFilterViewModel the scene id
 * and closes the menu. Record rows map each kind of CrmListItem to an id and a name, and tapping a
 * row writes both into the caller's state, which also drives the highlight. Small factories supply
 * the loading row and the two button labels.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import cn.valbevik.crm.core.design.components.LoadingItem
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.crm.SceneModel
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem
import cn.valbevik.crm.feature.filter.DialogFilterViewModel

// The parts of DialogListFilter: the scene menu, the record rows, and the button labels.

/** The scene field is read-only; typing changes nothing. */
internal val sceneTextChange: (String) -> Unit = {}

/**
 * Each click flips the menu's open flag, while sceneMenuDismiss only ever closes it.
 */
internal fun sceneFieldClick(expanded: MutableState<Boolean>): () -> Unit = { expanded.value = !expanded.value }

internal fun sceneMenuDismiss(expanded: MutableState<Boolean>): () -> Unit = { expanded.value = false }

@Composable
internal fun sceneMenuItems(
    options: State<List<SceneModel>>,
    viewModel: DialogFilterViewModel,
    sceneName: MutableState<String>,
    expanded: MutableState<Boolean>
) {
    // Three writes happen in order: the shown name changes, the view model is given the new scene
    // id, then the menu closes. Duplicate names in options would show as separate entries.
    options.value.forEach { scene ->
        DropdownMenuItem(
            text = { Text(scene.name) },
            onClick = {
                sceneName.value = scene.name
                viewModel.updateSceneType(scene.sceneId)
                expanded.value = false
            }
        )
    }
}

/** The id and name that a picked record gives the filter. */
private fun CrmListItem.idAndName(): Pair<Int?, String?> = when (this) {
    is CustomerListItem -> customerId to customerName
    is ContractListItem -> contractId to contractName
    is BusinessListItem -> businessId to businessName
    is ContactListItem -> contactsId to contactsName
    is LeadListItem -> leadsId to leadsName
    else -> null to null
}

/** A record row: tapping it picks its id, and its name becomes the filter's label. */
internal fun dialogListFilterItem(
    items: LazyPagingItems<CrmListItem>,
    data: FilterItem,
    value: MutableIntState,
    labelStringValue: MutableState<String>,
    dateStart: MutableState<String>,
    dateEnd: MutableState<String>,
    type: MutableState<String>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val (id, name) = items[index]?.idAndName() ?: (null to null)
    if (id != null) {
        // Only rows with an id are drawn. A placeholder whose items[index] is null, or an item
        // type outside the five listed, yields a null id and composes nothing.
        Text(
            text = name.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipper {
                    // Only one id is kept, so picking another row moves the primary-colour
                    // highlight to it.
                    value.intValue = id
                    labelStringValue.value = name.orEmpty()
                }
                .padding(horizontal = 20.dp, vertical = 12.dp),
            style = TextStyle(
                color = if (value.intValue == id) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer,
                fontSize = 15.sp
            )
        )
    }
}

/**
 * Factory for a list row that shows LoadingItem.
 */
internal fun appendLoadingItem(): @Composable LazyItemScope.() -> Unit = { LoadingItem() }

/**
 * These factories give label text only, and the caller's buttons own the actions. addButtonLabel
 * renders 重置 in the primary colour, and dismissButtonLabel renders 确定 in the on-primary colour.
 */
internal fun addButtonLabel(): @Composable RowScope.() -> Unit = {
    Text(text = "重置", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
}

internal fun dismissButtonLabel(): @Composable RowScope.() -> Unit = {
    Text(text = "确定", color = MaterialTheme.colorScheme.onPrimary, fontSize = 14.sp)
}

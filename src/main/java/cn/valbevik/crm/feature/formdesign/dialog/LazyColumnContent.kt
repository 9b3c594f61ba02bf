/*
 * Fills a lazy list from paged CRM list items. Each position draws a selectable row only when the
 * field key in name matches the item's concrete type, and a click writes that row's values into
 * the state holders the caller passed in. A footer item is added while the next page is being
 * appended.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import cn.valbevik.crm.core.model.crm.listitem.ContactListItem
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem

internal fun LazyListScope.LazyColumnContent(
    lazyPagingItems: LazyPagingItems<CrmListItem>,
    name: String,
    chosenId: MutableIntState,
    chosenName: MutableState<String>,
    chosenBatchId: MutableState<String>,
    chosenLat: MutableState<String>,
    chosenLng: MutableState<String>
) {
    // One slot is made per position the pager reports. Reading lazyPagingItems at an index inside
    // the item lambda lets paging load further pages as rows are composed, and a position that has
    // not loaded yet yields null.
    items(lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        // 在这里使用 item 数据构建 UI，已加载则有内容，未加载则是占位符
        when {
            // Customer is the only branch that also fills batch, latitude and longitude. The other
            // branches set just the id and name and leave those three holders as they were.
            name == "customer_id" && item is CustomerListItem -> {
                CustomerRow(
                    data = item,
                    isSelected = (item.customerId == chosenId.intValue),
                    onSelect = { clickId, nameOfClick, batch, lat, lng ->
                        chosenId.intValue = clickId
                        chosenName.value = nameOfClick
                        chosenBatchId.value = batch
                        chosenLat.value = lat
                        chosenLng.value = lng
                    },
                )
            }

            name == "leads_id" && item is LeadListItem -> {
                // Selection is by id equality against the shared chosenId. For example, if
                // chosenId holds 7, only the lead whose leadsId is 7 is drawn as selected.
                LeadsRow(
                    data = item,
                    isSelected = (item.leadsId == chosenId.intValue),
                    onSelect = { cId, cName ->
                        chosenId.intValue = cId
                        chosenName.value = cName
                    }
                )
            }

            name == "contacts_id" && item is ContactListItem -> {
                ContactRow(
                    data = item,
                    isSelected = (item.contactsId == chosenId.intValue),
                    onSelect = { cId, cName ->
                        chosenId.intValue = cId
                        chosenName.value = cName
                    }
                )
            }

            name == "contract_id" && item is ContractListItem -> {
                ContractRow(
                    data = item,
                    isSelected = (item.contractId == chosenId.intValue),
                    onSelect = { cId, cName ->
                        chosenId.intValue = cId
                        chosenName.value = cName
                    }
                )
            }
        }
    }

    // 底部加载状态
    if (lazyPagingItems.loadState.append is LoadState.Loading) {
        // The condition is checked each time this content is rebuilt, so the footer shows only
        // while an append load is running and goes away once it finishes or fails.
        item {
            Text(text = "底部加载状态")
        }
    }
}

package cn.valbevik.crm.feature.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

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
    items(count = lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        // Placeholder items are null and fall to the else branch, as does any item whose type does
        // not match name, so nothing is drawn for them.
        when {
            name == "customer_id" && item is CustomerListItem -> {
                val selected = item.customerId == chosenId.intValue
                // Created once per item slot and kept across recompositions; it only writes into
                // the passed state holders.
                val onClick = remember {
                    { id, customerName, batchId, lat, lng ->
                        chosenId.intValue = id
                        chosenName.value = customerName
                        chosenBatchId.value = batchId
                        chosenLat.value = lat
                        chosenLng.value = lng
                    }
                }
                CustomerRow(item, selected, onClick)
            }

            name == "contract_id" && item is ContractListItem -> {
                val selected = item.contractId == chosenId.intValue
                // Choosing a contract sets only id and name; batch id and coordinates keep their
                // previous values.
                val onClick = remember {
                    { id, contractName ->
                        chosenId.intValue = id
                        chosenName.value = contractName
                    }
                }
                ContractRow(item, selected, onClick)
            }

            else -> Unit
        }
    }
    // Only append loading adds a trailing row; refresh loading shows none.
    if (lazyPagingItems.loadState.append is LoadState.Loading) {
        item { LoadingItem() }
    }
}

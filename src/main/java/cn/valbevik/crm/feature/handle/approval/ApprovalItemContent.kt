/*
 * Renders one row of a paged approval list and connects its click to the detail screen. invoke
 * looks up the row's ApprovalModel, and the current string in typeDelegate picks one of four row
 * layouts. Each layout gets the item, the tab index from selectedTabDelegate and a remembered
 * click handler object. When tapped, that handler passes the item's ids, the type and the tab to
 * handleAction.toDetail. Both delegates are shared state that is read during composition and again
 * when a row is clicked.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.feature.handle.approval.item.ApprovalContractItem
import cn.valbevik.crm.feature.handle.approval.item.ApprovalInvoiceItem
import cn.valbevik.crm.feature.handle.approval.item.ApprovalReceivablesItem
import cn.valbevik.crm.feature.handle.approval.item.ApprovalWorkItem
import cn.valbevik.crm.intent.HandleAction

/** Paged list item: picks the item layout by approval type. */
class ApprovalItemContent(
        private val lazyPagingItems: LazyPagingItems<ApprovalModel>,
        private val handleAction: HandleAction,
        private val typeDelegate: State<String>,
        private val selectedTabDelegate: MutableIntState) {

        /**
         * Emits nothing when the row is still a placeholder or when the type string matches none
         * of the four known types.
         */
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // Indexing LazyPagingItems returns the loaded item and also reports the access to
            // Paging, which may start loading more pages. A position that has not loaded yet
            // yields null.
            val item = lazyPagingItems[index]
            
            if (item == null) return
            // Reading the State's value here makes the row recompose when the type changes. For
            // example, switching from "contract" to "invoice" swaps the layout used for the same
            // index.
            when (typeDelegate.value) {
                "receivables" -> {
                    ApprovalReceivablesItem(
                            item,
                            selectedTabDelegate.intValue,
                            Modifier.clickableNoRipper(
                                onClick = remember(item, handleAction, typeDelegate) {
                                    // The remember keys are the item, the action and the
                                    // typeDelegate State object itself, not its value. The handler
                                    // reads both the type and the tab index only when clicked, so
                                    // it sees their values at that moment.
                                    ReceivablesItemClick(item, handleAction, typeDelegate, selectedTabDelegate)
                                }))
                }
                "contract" -> {
                    ApprovalContractItem(
                            item,
                            selectedTabDelegate.intValue,
                            Modifier.clickableNoRipper(
                                onClick = remember(item, handleAction, typeDelegate) {
                                    ContractItemClick(item, handleAction, typeDelegate, selectedTabDelegate)
                                }))
                }
                "work" -> {
                    ApprovalWorkItem(
                            item,
                            selectedTabDelegate.intValue,
                            Modifier.clickableNoRipper(
                                onClick = remember(item, handleAction, typeDelegate) {
                                    WorkItemClick(item, handleAction, typeDelegate, selectedTabDelegate)
                                }))
                }
                "invoice" -> {
                    ApprovalInvoiceItem(
                            item,
                            selectedTabDelegate.intValue,
                            Modifier.clickableNoRipper(
                                onClick = remember(item, handleAction, typeDelegate) {
                                    InvoiceItemClick(item, handleAction, typeDelegate, selectedTabDelegate)
                                }))
                }
                else -> Unit
            }
        }
    }

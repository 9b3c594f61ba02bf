/*
 * Renders the approval list as LazyColumn content: invoking it with a LazyListScope adds one row
 * per loaded paging item, then a trailing spinner while the next page is appended. Each present
 * item is drawn by ApprovalItemContent, which gets the same paging items, action handler, type
 * state and tab state, plus the row index.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.intent.HandleAction

// 审核列表
class ApprovalListContent(
    private val lazyPagingItems: LazyPagingItems<ApprovalModel>,
    private val handleAction: HandleAction,
    private val typeDelegate: State<String>,  // 使用 typeDelegate 来明确表示这是一个委托
    private val selectedTabDelegate: MutableIntState  // 使用 selectedTabDelegate 来明确表示这是一个委托
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // The count includes slots not yet loaded; those yield a null item below and render
            // nothing.
            items(
                count = lazyPagingItems.itemCount,
            ) { index ->
                lazyPagingItems[index]?.let { item ->
                    // 获取原始委托的值
                    val crmWorkType = typeDelegate.value
                    val selectedTab = selectedTabDelegate.intValue

                    // Reading lazyPagingItems[index] above is what lets Paging fetch further pages
                    // as rows near the end are shown.
                    ApprovalItemContent(lazyPagingItems, handleAction, typeDelegate, selectedTabDelegate)(this, index)
                }
            }

            // 追加加载中时在列表底部显示进度
            if (lazyPagingItems.loadState.append is LoadState.Loading) {
                item {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

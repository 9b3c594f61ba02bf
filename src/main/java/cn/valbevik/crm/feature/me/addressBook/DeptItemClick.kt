/*
 * Builds the breadcrumb click handler, which cuts the department trail back to the clicked entry
 * and then reloads that department's tree.
 */
package cn.valbevik.crm.feature.me.addressBook

import android.util.Log

import androidx.compose.runtime.snapshots.SnapshotStateList

import cn.valbevik.crm.core.model.DeptListItem

internal fun DeptItemClick(
    deptList: SnapshotStateList<DeptListItem>,
    viewmodel: AddressViewmodel
): (DeptListItem) -> Unit {
    return { clickedItem ->
        // 找到点击的项的索引，并删除后续的部分数据
        val index = deptList.indexOfFirst { it.index == clickedItem.index }
        if (index != -1) {
            // Drops every deeper entry; with indexes 1 to 4, clicking 2 keeps 1 and 2.
            deptList.removeAll { it.index > clickedItem.index }
        } else {
            Log.d("TAG", "没有找到匹配的项 ")
        }

        // Runs even when no entry matched.
        viewmodel.getDepartmentsTree(clickedItem.id)
    }
}

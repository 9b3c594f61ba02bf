/*
 * Adds one clickable row per tree node to a lazy list; clicking a department drills into it and
 * extends the breadcrumb list, while clicking anything else opens that user's detail.
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.DeptListItem
import cn.valbevik.crm.core.model.user.TreeNode
import cn.valbevik.crm.intent.MineAction

internal fun LazyListScope.AddressBookListContent(
    childrenList: List<TreeNode>,
    viewmodel: AddressViewmodel,
    deptList: SnapshotStateList<DeptListItem>,
    mineAction: MineAction
) {
    // Row and divider share one lazy item, so each divider scrolls with its row.
    items(childrenList) { each ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp)
                .clickableNoRipper {
                    // Only nodes whose type is exactly "dept" are drilled into; every other type
                    // is treated as a user.
                    if (each.type == "dept") {
                        // Asks the view model for the clicked department's tree before the
                        // department is recorded in the breadcrumb list.
                        viewmodel.getDepartmentsTree(each.id.toLong())
                        // The new entry's index is one past the current size, so with two entries
                        // it gets 3; DeptItemClick later trims entries by this index.
                        deptList.add(
                            DeptListItem(
                                each.id.toLong(),
                                each.name,
                                deptList.size + 1
                            )
                        )
                    } else {
                        // Non-department nodes pass their id to the user-detail navigation
                        // callback.
                        mineAction.toUserDetail.invoke(each.id.toLong())
                    }

                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AddressItem(each)
        }
        MyDivider()
    }
}

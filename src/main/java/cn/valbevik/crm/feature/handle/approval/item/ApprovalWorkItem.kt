/*
 * Renders one approval record as a list row: a text column on the left shows the approval name,
 * reason, initiator and current node, an optional status label sits on the right, and a divider
 * follows. The selected tab index is not used for layout here and is only handed to the status
 * label.
 */
package cn.valbevik.crm.feature.handle.approval.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.ApprovalStatusText
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.handle.ApprovalModel

@Composable
fun ApprovalWorkItem(
    data: ApprovalModel,
    selectedTab: Int,
    modifier: Modifier = Modifier
) {
    // The row always fills the width with its own white background and padding, because the
    // caller's modifier is applied to the inner column rather than here.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As the only weighted child, the column takes whatever width remains after the status
        // label is measured, so long text wraps instead of pushing the label out.
        Column(
            modifier = modifier
                .weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null approval name or business name is shown as empty text.
            Text(
                text = data.approvalName ?: "",
                color = MaterialTheme.colorScheme.surface,
                fontSize = 18.sp
            )
            Text(
                text = "审批事由：${data.businessName ?: ""}",
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp
            )
            Text(
                text = "发起人：${data.createUser}",
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp
            )
            Text(
                text = "当前节点：${data.currentActivityName}",
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp
            )
        }
        // The status label is only shown when the item has a type
        data.type?.let {
            ApprovalStatusText(
                it,
                selectedTab
            )
        }
    }
    // The divider is emitted after the row rather than inside it, so it lands in the caller's
    // layout, for example below the row in a column.
    MyDivider()
}

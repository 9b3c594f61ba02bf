/*
 * Draws one receivables approval entry: a text column with business name, initiator and current
 * node, an optional status label on the right, then a divider; null fields hide their part and
 * selectedTab goes only to the status label.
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
fun ApprovalReceivablesItem(
    data: ApprovalModel,
    selectedTab: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier lands here, not on the Row; as the only weighted child, this
        // column gets the width left after the status label is measured.
        Column(
            modifier = modifier.weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no business name the title line is skipped and the initiator line comes first.
            data.businessName?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = 18.sp
                )
            }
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
        // With no type there is no status label, so the column fills the row.
        data.type?.let {
            ApprovalStatusText(it, selectedTab)
        }
    }
    // The divider is a sibling of the Row, placed by the caller's layout.
    MyDivider()
}

/*
 * Draws one approval entry as a white, padded row: a weighted text column with an optional
 * business name, the initiator and the current node, plus a status label on the right when the
 * model has a type. The label is given both that type and the caller's selectedTab, and a divider
 * follows the row.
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
fun ApprovalInvoiceItem(data: ApprovalModel, selectedTab: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier applies to the text column, not the row.
        Column(
            modifier = modifier.weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When businessName is null no title line is drawn, so the column starts with the
            // initiator line.
            data.businessName?.run {
                Text(
                    text = this,
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = 18.sp
                )
            }
            // Kotlin string templates print a null value as the text "null".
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
        // When type is null no status label is drawn.
        data.type?.run {
            ApprovalStatusText(this, selectedTab)
        }
    }
    // The divider is emitted after the Row rather than inside it, so it sits below the row's
    // padding and white background.
    MyDivider()
}

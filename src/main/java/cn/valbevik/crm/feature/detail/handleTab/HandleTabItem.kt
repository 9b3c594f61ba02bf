/*
 * Draws one operation-log entry on the detail page as a white block, followed by a divider.
 */
package cn.valbevik.crm.feature.detail.handleTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.crm.detail.RecordItem

/**
 * 操作记录的一项：谁在何时做了什么
 */
@Composable
fun handleTabItem(item: RecordItem) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 10.dp)) {
        // The header line joins the actor's name and the action type with two spaces.
        Text("${item.realname}  ${item.types}", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 15.sp)
        // Each content string gets its own line, so an empty content list leaves only the header
        // and the time.
        item.content.forEach { Text(it, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp) }
        Text(item.createTime, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 12.sp)
    }
    // The divider is emitted outside the Column, as a sibling in whatever layout hosts this item.
    MyDivider()
}

/*
 * Renders a status string as text inside a 1dp outline, with the outline and the text sharing one
 * theme color chosen from the tab index and, on tab 1, from the status value itself.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ApprovalStatusText(type: String, selectedTab: Int) {
    // Branches are checked in order: tabs 0 and 2 ignore type, tab 1 changes color only for the
    // two exact literals, and any other tab-1 value or an index such as 3 or -1 falls through to
    // primary.
    val lineColor = if (selectedTab == 0) {
        MaterialTheme.colorScheme.primary
    } else if (selectedTab == 1 && type == "已结束") {
        MaterialTheme.colorScheme.inverseSurface
    } else if (selectedTab == 1 && type == "已拒绝") {
        MaterialTheme.colorScheme.inverseOnSurface
    } else if (selectedTab == 2) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.primary
    }
    // The border comes before the padding, so the 3dp gap sits inside the outline.
    Text(
        text = type, modifier = Modifier
            .border(1.dp, lineColor)
            .padding(3.dp), style = TextStyle(color = lineColor, fontSize = 14.sp)
    )
}

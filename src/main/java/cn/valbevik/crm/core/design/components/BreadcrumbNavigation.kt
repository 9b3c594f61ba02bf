/*
 * Lays out a left-aligned row of department names with arrows between them, and each name reports
 * its own DeptListItem to the caller when tapped, without a ripple. The last name is colored
 * differently, and an empty list draws nothing.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.DeptListItem

@Composable
fun BreadcrumbNavigation(items : List<DeptListItem>, onItemClick : (item : DeptListItem) -> Unit){
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
    ) {
        // The index drives both the color and the arrow, so a single item is highlighted and gets
        // no arrow.
        items.forEachIndexed { index, item ->
            val text = item.name
            
            // 确定文本颜色：最后一个元素高亮，其他元素普通颜色
            val textColor = if (index == items.lastIndex) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.primary
            }
            
            // The click lambda captures this iteration's item, so tapping the second of three
            // crumbs passes exactly that item.
            Text(
                text = text,
                modifier = Modifier
                    .clickableNoRipper(onClick = {onItemClick.invoke(item)})
                .padding(horizontal = 8.dp),
                color = textColor
            )
            
            // 在元素之间添加箭头，但最后一个元素后面不添加
            if (index < items.size - 1) {
                // For three items, arrows follow indices 0 and 1 only, giving A > B > C, and the
                // arrow has no content description.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    tint = Color(0xFF999999)
                )
            }
        }
    }
}

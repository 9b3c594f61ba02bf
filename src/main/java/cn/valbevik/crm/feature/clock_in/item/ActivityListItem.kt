/*
 * Renders one clock-in record as a white, padded card: a title line, a 10dp gap, then the check-in
 * time and the address. A divider follows the card. The caller's modifier is applied before the
 * card's own width, background and padding.
 */
package cn.valbevik.crm.feature.clock_in.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.clock_in.ActivityItem

@Composable
fun ActivityListItem(data: ActivityItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 根据是否有对象名称，来显示不同的文本
        val title = if (data.activityTypeName?.isBlank() == false) "对象名称：${data.activityTypeName}" else "外勤打卡"

        Text(
            text = title,
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 18.sp
        )
        // This spacer is the only gap in the card; the time and address lines sit directly against
        // each other.
        Spacer(modifier = Modifier.height(10.dp).fillMaxWidth())
        // If createTime or address is null, the string template prints the word null.
        Text(
            text = "签到时间：${data.createTime}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 14.sp
        )
        Text(
            text = "签到地址：${data.address}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 14.sp
        )

    }
    // MyDivider is emitted outside the Column, so the caller's layout places it, and it gets none
    // of the modifier, padding or white background.
    MyDivider()
}

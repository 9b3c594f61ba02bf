/*
 * Draws one receivable row in a list: the receivable number as the headline, then the creator and
 * creation time, followed by a divider. The layout, colours and text sizes are the same as the
 * product row; only the field used for the first line differs.
 */
package cn.valbevik.crm.feature.list.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem

@Composable
fun ReceivableItem(
    data: ReceivableListItem,
    modifier: Modifier = Modifier
) {
    // Width, background and padding are added after the caller's modifier. With background ahead
    // of padding, the padded border is painted white as well.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The number field takes the headline slot at 18sp in the primaryContainer colour, where
        // the product row shows a name.
        Text(data.number, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp)
        Text("创建人：" + data.createUserName, color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
        Text("创建时间：" + data.createTime, color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
    }
    // This divider sits outside the Column, so it is a sibling of the row in the parent layout and
    // is not affected by the passed modifier.
    MyDivider()
}

/*
 * Shows one pool list entry as a full-width white column: the customer name, then the creator and
 * the creation time in smaller secondary-coloured text, with a divider drawn after the column.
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
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem

/**
 * The caller's modifier goes only to the Column, and MyDivider is a sibling emitted after it, so
 * where the divider sits depends on the caller's layout.
 */
@Composable
fun SeaItem(data: PoolListItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp), // 内边距
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The customer name is the headline, at 18 sp in the primaryContainer colour, while the
        // two lines below use 16 sp.
        Text(text = data.customerName,
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 18.sp)
        // Each label is joined directly to its field, so createTime appears in whatever string
        // form the model gives it.
        Text(text = "创建人："+data.createUserName,
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp)
        Text(text = "创建时间："+data.createTime,
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp)
    }
    MyDivider()
}

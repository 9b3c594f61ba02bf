/*
 * Draws one product row in a list: the name as a larger headline, then the creator and creation
 * time as smaller lines, followed by a divider. The row only reads the fields of the
 * ProductListItem it is given and keeps no state of its own.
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
import cn.valbevik.crm.core.model.crm.listitem.ProductListItem

@Composable
fun ProductItem(
    data: ProductListItem,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so its entries apply before these. Because
    // background comes before padding, the white fills the 18dp and 10dp inset too, and the text
    // sits inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(data.name, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp)
        // The labels mean "Creator:" and "Creation time:". Each value is joined onto its label as
        // it stands, with no formatting, so createTime appears exactly as the model holds it.
        Text("创建人：" + data.createUserName, color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
        Text("创建时间：" + data.createTime, color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
    }
    // The divider is emitted after the Column, not inside it, so the caller's modifier and the
    // white background do not reach it; it lands in whatever layout encloses this call.
    MyDivider()
}

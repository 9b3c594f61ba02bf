/*
 * Renders one invoice row of a list as a white, padded, full-width column followed by a divider.
 * The column shows the optional apply number as a title, then the creator and creation time as
 * labelled lines. The caller passes an InvoiceListItem and may pass a modifier, which is applied
 * to the column only.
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
import cn.valbevik.crm.core.model.crm.listitem.InvoiceListItem

@Composable
fun InvoiceItem(data: InvoiceListItem, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When invoiceApplyNumber is null, the title Text is not emitted at all, so the creator
        // line moves up to the top of the row.
        data.invoiceApplyNumber?.let {
            Text(text = it, fontSize = 18.sp,color = MaterialTheme.colorScheme.primaryContainer)
        }
        Text(
            text = "创建人：${data.createUserName}",
            fontSize = 16.sp,color = MaterialTheme.colorScheme.secondaryContainer
        )
        Text(
            text = "创建时间：${data.createTime}",
            fontSize = 16.sp,color = MaterialTheme.colorScheme.secondaryContainer
        )
    }

    // MyDivider is emitted after the Column rather than inside it. It therefore gets none of the
    // column's padding, background or the caller's modifier, and where it sits depends on the
    // parent layout that calls InvoiceItem.
    MyDivider()
}

/*
 * Renders one lead row of a list as a white, padded, full-width column followed by a divider. The
 * column holds the lead name as a title and the creator as a labelled line. The layout mirrors
 * InvoiceItem but uses 20/8 dp padding instead of 18/10, and the file also holds a preview wrapped
 * in the app theme.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem

@Composable
fun LeadItem(data: LeadListItem, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null leadsName falls back to an empty string, so the title Text is still emitted and
        // keeps its line. InvoiceItem, by contrast, drops a missing title entirely.
        Text(text = data.leadsName ?: "", fontSize = 18.sp,color = MaterialTheme.colorScheme.surface)
        Text(
            text = "创建人：${data.createUserName}",
            fontSize = 16.sp,color = MaterialTheme.colorScheme.secondaryContainer
        )
    }
    // As in InvoiceItem, the divider is a sibling of the Column, outside its padding, background
    // and modifier, and is placed by the caller's parent layout.
    MyDivider()
}

@Preview(showBackground = true)
@Composable
fun PreviewListItem() {
    ClientAppTheme {
    }
}

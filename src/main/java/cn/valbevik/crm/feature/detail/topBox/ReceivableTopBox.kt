/*
 * Renders the top header of a receivable's detail screen as three stacked 16sp text rows: its
 * number under the caller's title, the linked customer, and the creator. Data flows one way from
 * the passed ReceivableListItem into the Text calls. Nothing is remembered between recompositions,
 * so each call shows exactly the item it is given.
 */
package cn.valbevik.crm.feature.detail.topBox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.crm.listitem.ReceivableListItem

@Composable
fun ReceivableTopBox(
    crmTitle: String, detailData: ReceivableListItem
) {
    // The 18dp padding belongs to the column as a whole, not to each row, and all rows are
    // start-aligned.
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title row puts crmTitle, a fixed label literal and the receivable's number side by
        // side. The number is appended directly, with none of the null-to-empty fallback the other
        // two rows use.
        Text(
            text = crmTitle + "名称：" + detailData.number,
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        )
        // The customer label comes from resources, and a null customerName shows the label alone.
        // The 12dp bottom padding keeps this row apart from the creator row.
        Text(
            text = stringResource(R.string.connect_customer) + (detailData.customerName ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        )
        // This final row drops the bottom padding, so the column's own 18dp padding closes the
        // block.
        Text(
            text = stringResource(R.string.createUsers) + (detailData.createUserName ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

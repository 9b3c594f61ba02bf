/*
 * Renders the top header of a lead's detail screen as three stacked 16sp text rows: a name row, a
 * telephone row and a creator row. Every value is read once from the passed LeadListItem, and no
 * state is held or changed, so a recomposition with new data simply redraws all three rows.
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
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem

@Composable
fun LeadTopBox(
    crmTitle: String, detailData: LeadListItem
) {
    // The 18dp padding wraps the whole column, and the rows are pinned to the start edge.
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's crmTitle comes before a fixed label literal and the lead name; a null
        // leadsName becomes empty, so only the title and label show. The primaryContainer colour
        // sets this row apart from the two below.
        Text(
            text = crmTitle + "名称：" + (detailData.leadsName ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        )
        // The label comes from string resources, and a null telephone leaves the label with
        // nothing after it.
        Text(
            text = stringResource(R.string.telephone) + (detailData.telephone ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        )
        // This last row has no bottom padding, so the column's 18dp padding is the only space
        // beneath it.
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

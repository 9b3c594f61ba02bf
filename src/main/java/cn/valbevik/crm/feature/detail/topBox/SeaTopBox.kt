/*
 * Draws the header of a detail screen for a PoolListItem. It shows three labelled lines (customer
 * name, telephone, creating user) stacked in a column on the left and a button on the right of one
 * full-width row.
 */
package cn.valbevik.crm.feature.detail.topBox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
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
import cn.valbevik.crm.core.model.crm.listitem.PoolListItem

@Composable
fun SeaTopBox(
    crmTitle: String,
    detailData: PoolListItem,
) {
    // SpaceBetween puts the text column at the start and the button at the end, and both are
    // centred vertically. The 18dp padding frames the whole header.
    Row(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This label is an inline literal, not a string resource. The primaryContainer colour
            // sets this line apart from the two onTertiary lines below.
            Text(
                text = "客户名称：" + detailData.customerName,
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                )
            )
            // orEmpty means a null telephone shows the label alone instead of the text "null".
            Text(
                text = stringResource(id = R.string.telephone) + detailData.telephone.orEmpty(),
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontSize = 16.sp
                )
            )
            // There is no bottom padding here because the 12dp gaps only separate the lines, and
            // the row's padding closes the block.
            Text(
                text = stringResource(id = R.string.createUsers) + detailData.createUserName,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontSize = 16.sp
                )
            )
        }
        Button(
            onClick = {},
        ) {

        }
    }

}

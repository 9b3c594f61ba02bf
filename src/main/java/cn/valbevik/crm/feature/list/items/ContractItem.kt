/*
 * Draws one contract row in a list: a white, padded, full-width column with the optional contract
 * name as a title and then the creator and creation time. A divider follows it as a sibling
 * composable.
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
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem

@Composable
fun ContractItem(data: ContractListItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is left out when the contract name is null, so the creator line becomes the
        // first line of the row.
        data.contractName?.let {
            Text(
                text = it, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp
            )
        }
        // The label reads "Creator:" and is followed by the creator's name.
        Text(
            text = "创建人：${data.createUserName}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )
        Text(
            text = "创建时间：${data.createTime}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )
    }
    // The divider is outside the padded white Column, so the parent layout decides where it is
    // placed.
    MyDivider()
}

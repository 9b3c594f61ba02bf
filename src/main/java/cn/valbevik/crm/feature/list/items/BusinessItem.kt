/*
 * Renders one business record as a full-width white card: an optional name title, then creator and
 * creation-time lines, with a divider emitted after the card.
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
import cn.valbevik.crm.core.model.crm.listitem.BusinessListItem

/**
 * The modifier reaches only the Column, not the divider.
 */
@Composable
fun BusinessItem(
    data: BusinessListItem,
    modifier: Modifier = Modifier
) {
    // Padding follows background, so the white fill includes the 18dp horizontal and 10dp vertical
    // padding.
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(18.dp, 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null businessName drops the title line; the creator and creation-time lines always
        // show.
        data.businessName?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 18.sp
            )
        }
        Text(
            "创建人：${data.createUserName}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )
        Text(
            "创建时间：${data.createTime}",
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp
        )

    }
    // Placed outside the Column, so it sits in the caller's layout as a sibling of the card rather
    // than inside it.
    MyDivider()
}

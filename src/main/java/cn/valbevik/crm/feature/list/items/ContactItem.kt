/*
 * Draws one contact record as a full-width white card holding an optional contact name in larger
 * primary-container text and creator and creation-time lines in smaller text, followed by a
 * divider outside the card.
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
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem

/**
 * Only the Column receives the caller's modifier; the trailing divider ignores it.
 */
@Composable
fun ContactItem(
    data: ContactListItem,
    modifier: Modifier = Modifier
) {
    // Because background precedes padding, the 18dp side insets and 10dp top and bottom insets are
    // painted white.
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(18.dp, 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without contactsName no title is drawn and the creator line moves to the top.
        data.contactsName?.let {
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
    // Emitted as a sibling of the Column in the caller's layout, not inside the card.
    MyDivider()
}

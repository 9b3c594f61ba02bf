/*
 * Renders the top summary block of a contact detail screen as three stacked text rows: the name
 * line, the telephone and the creator. The caller supplies both the title prefix and the contact
 * item. The composable keeps no state of its own and only reads fields from the item, so what it
 * shows follows the arguments on each recomposition.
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
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem

//基本信息 顶部现实的基本信息 联系人版本
@Composable
fun ContactTopBox(
    crmTitle: String,
    detailData: ContactListItem
) {
    // Rows sit top-left inside 18dp padding, and the first two get 12dp bottom padding to space
    // them from the next row. The name row joins crmTitle, a fixed label and contactsName, so a
    // title "Contact" and the name "Li" give "Contact名称：Li". A null telephone shows as nothing
    // after its label.
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //联系人名称
        Text(
            text = crmTitle+"名称："+ detailData.contactsName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp,
            )
        )
        //联系人电话
        Text(
            text = stringResource(R.string.telephone) + (detailData.telephone ?: ""),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp
            )
        )
        //创建人
        Text(
            text= stringResource(R.string.createUsers) + detailData.createUserName,
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 16.sp
            )
        )
    }
}

/*
 * Renders one customer row in a message list: the customer name and creator name on the left and,
 * unless the selected tab is 2, a bordered "mark as read" action on the right. Tapping the action
 * sends this customer's id to the shared MessageViewModel through setFollowup, and MyDivider is
 * emitted after the row.
 */
package cn.valbevik.crm.feature.handle.message

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem

@Composable
fun MessageCustomerItem(data: CustomerListItem,selectedTab: Int, modifier: Modifier = Modifier) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every item
    // under that owner shares one MessageViewModel.
    val messageViewModel: MessageViewModel = viewModel()
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier is applied here with weight 3, so the text column takes the
        // remaining width and pushes the action to the right.
        Column(modifier.weight(3f)) {
            Text(
                text = data.customerName,
                color = MaterialTheme.colorScheme.surface,
                fontSize = 18.sp
            )
            Text(
                text = "创建人：${data.createUserName}",
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp
            )
        }
        // On tab 2 no action is rendered, so the row shows only the name column.
        if (selectedTab != 2) {
            Text(
                text = "标记为已读",
                modifier = Modifier.border(
                    1.dp, MaterialTheme.colorScheme.primary
                ).padding(3.dp).clickableNoRipper{
                    // Wraps the single id in a list, so one tap sends exactly one customer.
                    messageViewModel.setFollowup(listOf(data.customerId))
                },
                style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
            )
        }
    }
    // Called after the Row rather than inside it, so the divider lands in the caller's layout
    // below the row.
    MyDivider()
}

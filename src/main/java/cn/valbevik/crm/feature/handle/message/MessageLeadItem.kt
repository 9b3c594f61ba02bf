/*
 * Renders one lead as a row in the message list, with the lead name and its creator on the left.
 * Unless selectedTab is 2, a bordered action label on the right sends the lead's id to
 * MessageViewModel.setFollowup. The view model comes from viewModel(), so the row acts on the
 * instance held by the surrounding ViewModelStoreOwner. A divider is drawn under each row.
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
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem

@Composable
fun MessageLeadItem(
    data: LeadListItem,
    selectedTab: Int,
    modifier: Modifier = Modifier
) {
    // viewModel() returns the instance already held by the nearest ViewModelStoreOwner, so a tap
    // here reaches the same MessageViewModel the enclosing screen uses rather than a new one.
    val model = viewModel<MessageViewModel>()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 8.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight goes on the caller's modifier; as the only weighted child, this column takes
        // all width the action label leaves free.
        Column(
            modifier = modifier.weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null lead name falls back to an empty string, so the line is still laid out.
            Text(text = data.leadsName ?: "", color = MaterialTheme.colorScheme.surface, fontSize = 18.sp)
            Text(
                text = "创建人：" + data.createUserName,
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp
            )
        }
        // The action is hidden only when selectedTab equals 2; every other value, including
        // unexpected ones, shows it.
        if (selectedTab != 2) {
            Text(
                text = "标记为已读",
                modifier = Modifier
                    .border(1.dp, MaterialTheme.colorScheme.primary)
                    .padding(3.dp)
                    .clickableNoRipper {
                        // The single id is wrapped in a one-item list to match setFollowup's list
                        // parameter.
                        model.setFollowup(listOf(data.leadsId))
                    },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            )
        }

    }
    // The divider is emitted after the Row rather than inside it, so the parent layout places it
    // below the row.
    MyDivider()
}

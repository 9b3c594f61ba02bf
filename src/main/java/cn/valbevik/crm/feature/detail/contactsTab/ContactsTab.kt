/*
 * Renders a contacts tab. It takes a ContactsViewModel, collects its contactsLists flow as Compose
 * state, and asks it to load data when the tab enters composition. A header row's icon and label
 * both pass "contacts" and "add" to the caller's toAdd callback, which decides what happens next.
 * Below the header, an empty list shows placeholder text; otherwise each contact is drawn by
 * ContactItem in a lazy column.
 */
package cn.valbevik.crm.feature.detail.contactsTab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.list.items.ContactItem

@Composable
fun ContactsTab(toAdd: (type: String,operation: String) -> Unit) {

    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recomposition reuses
    // it instead of creating a new one.
    val viewModel : ContactsViewModel = viewModel()
    val states = viewModel.contactsLists.collectAsState()

    // Keyed on Unit, this effect runs once per entry into composition, not on every recomposition;
    // leaving and re-entering the tab calls loadData again.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }

    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.round_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipper {
                        toAdd("contacts","add")
                    },
                tint = MaterialTheme.colorScheme.primary
            )
            Text(text = "添加" ,
                modifier = Modifier.clickableNoRipper {
                    toAdd("contacts","add")
                },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                ))
        }
        // Reading states.value subscribes this composable to the flow, so a newly published list
        // re-runs this check and swaps the placeholder for the list.
        if (states.value.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        } else {
            LazyColumn {
                // No key is given, so rows are identified by their position in the list.
                items(states.value) {
                    ContactItem(it)
                }
            }
        }
    }
}

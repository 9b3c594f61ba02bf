/*
 * Renders a tab that shows the items held in BusinessViewModel's businessLists flow, under a
 * right-aligned add row. On first composition it asks the view model to load data, and the
 * collected state then drives recomposition. The list's contents decide whether a placeholder
 * message or a lazy list of BusinessItem rows is shown. Adding is left to the caller through
 * toAdd.
 */
package cn.valbevik.crm.feature.detail.businessTab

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
import cn.valbevik.crm.feature.list.items.BusinessItem

@Composable
fun BusinessTab(toAdd: (String, String) -> Unit) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the list
    // outlives recomposition of this tab.
    val model = viewModel<BusinessViewModel>()
    val state = model.businessLists.collectAsState()

    // The Unit key runs loadData once when the tab enters composition rather than on every
    // recomposition; leaving and re-entering the tab calls it again.
    LaunchedEffect(Unit) {
        model.loadData()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.round_add_24),
                null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipper {
                        // The icon and the label pass the same pair, so either tap target behaves
                        // identically.
                        toAdd("opportunity", "add")
                    },
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                "添加",
                modifier = Modifier.clickableNoRipper {
                    toAdd("opportunity", "add")
                },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
            )
        }
        // Any state whose list has no items shows the placeholder text instead of an empty
        // LazyColumn.
        if (state.value.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                Text("暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        } else {
            LazyColumn {
                val businessLists = state.value
                // No key is given, so rows are identified by position and per-row state follows
                // the index when the list changes.
                items(businessLists) { item ->
                    BusinessItem(item)
                }
            }
        }
    }
}

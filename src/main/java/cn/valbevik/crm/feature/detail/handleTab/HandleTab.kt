/*
 * Shows the records held by HandleTabViewModel as a lazy list, asking the view model to load them
 * on first composition and showing a top-centred message whenever the collected list is empty.
 */
package cn.valbevik.crm.feature.detail.handleTab

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun HandleTab() {
    val viewModel = viewModel<HandleTabViewModel>()
    // Calling collectAsState without an initial value means recordLists is a StateFlow, so each
    // new list it emits recomposes this function.
    val state by viewModel.recordLists.collectAsState()
    // The Unit key runs loadData once when this function enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }
    // The list can also be empty before loadData has delivered anything, so the placeholder shows
    // then too.
    if (state.isEmpty()) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = 15.dp), contentAlignment = Alignment.TopCenter
        ) {
            Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
        }
    } else {
        LazyColumn {
            items(state) {
                handleTabItem(it)
            }
        }
    }
}

/*
 * Renders a contract tab in Compose: it obtains a ContractViewModel, collects its contractLists
 * flow as state and asks it to load data once when the tab enters composition. Above the content
 * sits a right-aligned add row whose icon and label both call toAdd with the same arguments. Below
 * it, an empty list shows a placeholder text; otherwise each entry is drawn by ContractItem in a
 * lazy list.
 */
package cn.valbevik.crm.feature.detail.contractTab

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem
import cn.valbevik.crm.feature.list.items.ContractItem

/**
 * The caller decides what toAdd does; this tab only ever passes the pair ("contract", "add").
 */
@Composable
fun ContractTab(
    toAdd: (String, String) -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so loaded data
    // survives recomposition.
    val viewModel: ContractViewModel = viewModel()
    // Each new emission of contractLists recomposes this function through the delegated state.
    val state by viewModel.contractLists.collectAsState()

    // The constant Unit key runs loadData once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit){
        viewModel.loadData()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Arrangement.End pushes the icon and label to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so the adjacent text is the only readable label for this
            // action.
            Icon(
                painter = painterResource(id = R.drawable.round_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipper {
                        toAdd("contract", "add")
                    },
                tint = MaterialTheme.colorScheme.primary
            )

            Text(text = "添加", modifier = Modifier.clickableNoRipper {
                toAdd("contract", "add")
            }, style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 16.sp))
        }

        if (state.isEmpty()){
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ){
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        }else{
            LazyColumn {
                // No key is supplied, so rows are identified by their position in the list.
                items(state){ item ->
                    ContractItem(item)
                }
            }
        }
    }
}

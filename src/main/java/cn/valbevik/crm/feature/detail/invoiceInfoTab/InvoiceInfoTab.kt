/*
 * Shows an invoice-info list from an InvoiceInfoViewModel, with an add action above it. The
 * ViewModel supplies both the list and an id as state flows. The screen asks the ViewModel to load
 * data when it first composes, and it recomposes whenever either flow emits. Tapping add hands the
 * current id to the caller's toAddInvoiceInfo callback, so the caller owns navigation.
 */
package cn.valbevik.crm.feature.detail.invoiceInfoTab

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper

@Composable
fun InvoiceInfoTab(
    toAddInvoiceInfo: (id: Int) -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same model and its state.
    val model = viewModel<InvoiceInfoViewModel>()
    val invoiceInfoLists by model.invoiceInfoLists.collectAsState()

    // Through the delegate, the click lambdas read id when tapped, so they pass the latest
    // collected value.
    val id by model.id.collectAsState()

    // The constant Unit key runs loadData once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.loadData()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.round_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipper {
                        // The icon and the label run the same callback, so either one starts the
                        // add flow.
                        toAddInvoiceInfo(id)
                    },
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "添加", modifier = Modifier.clickableNoRipper {
                    toAddInvoiceInfo(id)
                },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
            )
        }

        // An empty list shows a centred placeholder message in place of the LazyColumn.
        if (invoiceInfoLists.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        } else {
            LazyColumn {
                // No key is given, so rows are tracked by position in the list.
                items(invoiceInfoLists) { invoiceInfo ->
                    InvoiceInfoItem(invoiceInfo = invoiceInfo)
                }
            }
        }
    }
}

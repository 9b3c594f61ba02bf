/*
 * Shows the invoice tab of a detail page. It gets InvoiceViewModel and collects its invoiceLists
 * flow as state. It asks the view model to load once when the tab enters composition. It redraws
 * whenever the collected list changes.
 */
package cn.valbevik.crm.feature.detail.invoiceTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.MyDivider

/**
 * 详情页的发票标签：该客户或合同的发票
 */
@Composable
fun InvoiceTab() {
    val viewModel = viewModel<InvoiceViewModel>()
    val invoices by viewModel.invoiceLists.collectAsState()
    // Keyed on Unit, loadData runs once per entry into composition rather than on each
    // recomposition. Leaving the tab and coming back runs it again.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }
    // The placeholder appears whenever the collected list is empty, including any empty value the
    // flow holds before loadData delivers.
    if (invoices.isEmpty()) {
        Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
    } else {
        LazyColumn {
            items(invoices) { invoice ->
                Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 10.dp)) {
                    // Each invoice is drawn as three lines (apply number, amount and creation
                    // time), with a divider after it.
                    Text(invoice.invoiceApplyNumber, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
                    Text("开票金额：${invoice.invoiceMoney}", color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp)
                    Text(invoice.createTime, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 12.sp)
                }
                MyDivider()
            }
        }
    }
}

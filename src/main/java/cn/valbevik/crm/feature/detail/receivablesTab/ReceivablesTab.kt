/*
 * Shows a tab listing receivables from ReceivablesViewModel, with an add action at the top. The
 * composable gets the view model, collects its receivablesLists StateFlow, and asks it to load
 * data once when the tab enters composition; each new list it emits recomposes the tab. Tapping
 * the add icon or its label calls toAdd with the fixed pair "receivables" and "add", leaving
 * navigation to the caller. An empty list shows placeholder text; otherwise a lazy column draws
 * one entry per receivable, each followed by a divider.
 */
package cn.valbevik.crm.feature.detail.receivablesTab

import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper

@Composable
fun ReceivablesTab(toAdd: (String,String)->Unit) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same model and its loaded list.
    val model = viewModel<ReceivablesViewModel>()
    val receivablesLists by model.receivablesLists.collectAsState()

    // The Unit key never changes, so loadData runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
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
                painter = painterResource(R.drawable.round_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipper {
                        // The icon and the label pass identical arguments, so both act as one add
                        // button.
                        toAdd("receivables","add")
                    },
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "添加",
                modifier = Modifier
                    .clickableNoRipper {
                        toAdd("receivables","add")
                    },
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
            )
        }
        // The placeholder also shows while the collected value is still an empty list.
        if(receivablesLists.isEmpty()){
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ){
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        }
        else {
            LazyColumn() {
                // No key is given, so rows are identified by their position in the list.
                items(receivablesLists) { receivable ->
                    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 10.dp)) {
                        Text(receivable.receivablesNum, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp)
                        // A null amount or date renders as the label followed by nothing, not the
                        // text "null".
                        Text("回款金额：${receivable.receivablesMoney ?: ""}", color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
                        Text("回款日期：${receivable.returnTime ?: ""}", color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp)
                    }
                    // A divider follows every row, including the last one.
                    MyDivider()
                }
            }
        }
    }
}

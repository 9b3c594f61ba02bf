/*
 * Renders a tab listing products held by a ProductViewModel. ProductTab collects the view model's
 * productLists StateFlow as Compose state and asks it to load data. It then shows either a
 * placeholder message or a lazy list. Each entry is drawn by ProductItemList as an image followed
 * by a text column with name, bar code, optional SKU tag, unit, price and quantity, and then a
 * divider. Data flows one way, from the view model into these composables; nothing here writes
 * back.
 */
package cn.valbevik.crm.feature.detail.productTab

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.crm.ProductLists

import coil3.compose.AsyncImage

@Composable
fun ProductTab() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model and its loaded list.
    val viewModel = viewModel<ProductViewModel>()
    val productLists by viewModel.productLists.collectAsState()

    // With Unit as the key, loadData runs once each time ProductTab enters the composition rather
    // than on every recomposition; leaving and re-entering the composition triggers another load.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }

    Column(
        Modifier
            .fillMaxSize()
    ) {
        // This branch is taken whenever the collected list is empty, which includes the time
        // before loadData delivers anything if the flow starts empty.
        if (productLists.isEmpty()) {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = 15.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        } else LazyColumn() {
            // No key is supplied, so rows are identified by their position in the list.
            items(productLists) {
                ProductItemList(item = it)
            }
        }
    }
}

@Composable
fun ProductItemList(item: ProductLists) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty imgName falls back to a bundled drawable, so the row keeps its 100dp image
        // slot.
        if (item.imgName.isEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.empty_picture),
                contentDescription = null,
                modifier = Modifier.size(100.dp)
            )
        } else AsyncImage(
            // Only the first of the comma-separated images is shown
            model = item.imgName.substringBefore(","),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Fit
        )
        // The start padding separates the text from the 100dp image to its left.
        Column(
            Modifier
                .padding(start = 10.dp)
        ) {
            Text(text = item.name, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = item.barCode,
                style = TextStyle(color = MaterialTheme.colorScheme.onTertiary, fontSize = 15.sp)
            )
            Spacer(modifier = Modifier.height(5.dp))
            Column(Modifier.fillMaxWidth()) {
                // The SKU tag and its spacer appear only when sku is non-null and not blank, so a
                // missing SKU leaves no extra gap above the unit tag.
                item.sku?.let {
                    if (it.isNotBlank()) {
                        Text(
                            text = it, modifier = Modifier
                                .border(1.dp, MaterialTheme.colorScheme.primary)
                                .padding(3.dp),
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 13.sp
                            )
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }
                // Unlike the SKU, the unit tag is always shown and uses the same bordered style.
                Text(
                    text = "单位：${item.unit}",
                    modifier = Modifier
                        .border(1.dp, MaterialTheme.colorScheme.primary)
                        .padding(3.dp),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp
                    )
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null unitPrice leaves only the currency sign.
                Text(
                    text = "￥${item.unitPrice ?: ""}",
                    style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
                )
                // The quantity passes through toInt(), so a fractional floating value such as 2.7
                // would show as x2.
                Text(
                    text = "x${item.operNumber.toInt()}",
                    style = TextStyle(color = MaterialTheme.colorScheme.onTertiary, fontSize = 16.sp)
                )
            }
        }
    }
    // The divider is emitted after the row, so every entry, including the last one, ends with a
    // divider.
    FillDivider()
}

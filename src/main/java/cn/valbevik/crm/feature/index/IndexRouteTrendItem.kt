/*
 * Draws one index-page list row: the sales trend box for the current trend list, followed by a 15
 * dp gap.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.model.chart.SaleTrend
import cn.valbevik.crm.feature.index.chart.SaleTrendBox

@Composable
fun LazyItemScope.IndexRouteTrendItem(trendList: State<List<SaleTrend>>) {
    // The whole list is handed over on every recomposition, and no filtering happens here.
    SaleTrendBox(trendList = trendList.value)
    Spacer(Modifier.height(15.dp))
}

/*
 * Draws one index-page list row: a tab row over the current ranking list, followed by a 15 dp gap.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.model.chart.RankingItem
import cn.valbevik.crm.feature.index.chart.RankingTabRow

@Composable
fun LazyItemScope.IndexRouteRankingItem(rankingList: State<List<RankingItem>>) {
    // Each change to the list state recomposes this row with the new items.
    RankingTabRow(items = rankingList.value)
    Spacer(Modifier.height(15.dp))
}

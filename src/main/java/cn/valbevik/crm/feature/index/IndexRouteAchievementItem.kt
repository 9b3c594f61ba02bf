/*
 * Draws one index-page list row: the performance box for a possibly null ranking item, followed by
 * a 15 dp gap.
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
import cn.valbevik.crm.feature.index.chart.QueryPerformanceBox

@Composable
fun LazyItemScope.IndexRouteAchievementItem(achievementData:State<RankingItem?>) {
    // Reading value during composition recomposes this row when the state changes, and null is
    // passed through as is.
    QueryPerformanceBox(item = achievementData.value)
    Spacer(Modifier.height(15.dp))
}

/*
 * Draws one index-page list row that shows a nullable data-info value in DataInfoGrid, then leaves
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

import cn.valbevik.crm.core.model.chart.DataInfo
import cn.valbevik.crm.feature.index.chart.DataInfoGrid

@Composable
fun LazyItemScope.IndexRouteDataInfoItem(dataInfo: State<DataInfo?>) {
    // Reading value here makes this row recompose whenever the state changes.
    DataInfoGrid(model = dataInfo.value)
    Spacer(Modifier.height(15.dp))
}

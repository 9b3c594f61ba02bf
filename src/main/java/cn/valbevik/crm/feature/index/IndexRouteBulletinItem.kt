/*
 * Draws one index-page list row: a bulletin grid fed from a nullable data model, followed by a 15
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

import cn.valbevik.crm.core.model.chart.DataModel
import cn.valbevik.crm.feature.index.chart.BulletinGrid

@Composable
fun LazyItemScope.IndexRouteBulletinItem(bulletinList: State<DataModel?>) {
    // Null is forwarded to the grid as it is, and each change to the state recomposes this row.
    BulletinGrid(model = bulletinList.value)
    Spacer(Modifier.height(15.dp))
}

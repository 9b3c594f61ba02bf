/*
 * Reads the pool State on each composition, which subscribes this body to changes and lets it
 * switch between the empty-state text and the scrolling pool list; chosenId is not read here, only
 * handed to the list builder.
 */
package cn.valbevik.crm.feature.detail.bottomTabBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.core.model.crm.Pool

// Body of the sea selection screen: an empty-state message or the list of pools.
@Composable
internal fun SelectSeaContent(
    paddingValues: PaddingValues,
    poolLists: State<List<Pool>>,
    chosenId: MutableIntState
) {
    // An empty list takes the first branch, so the LazyColumn is never built with zero items.
    if (poolLists.value.isEmpty()) {
        // Padding comes before background here, so the white fill stops inside the insets, unlike
        // the list branch.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "暂无数据",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.Center)
                    .padding(top = 20.dp),
                style = MaterialTheme.typography.displayMedium
            )
        }
    } else {
        // The key is the State holder, not its list, so a new list in the same State reuses this
        // builder.
        val poolListContent = remember(poolLists) {
            poolListContent(
                pools = poolLists,
                chosenId = chosenId
            )
        }
        // Background comes before padding, so white also fills the inset area.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues),
            content = poolListContent
        )
    }
}

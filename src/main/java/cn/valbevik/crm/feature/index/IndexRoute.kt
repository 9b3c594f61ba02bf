/*
 * Builds the CRM home screen as one scrolling column whose sections each read a state flow
 * collected from IndexViewModel. When the screen first appears, a one-shot effect asks the view
 * model to load scenes, bulletins, sales trend, data overview, ranking, forgotten count and
 * achievement data, and each section redraws as its flow updates. The scene and time filter
 * selections are held in local remembered state and handed, along with the model, to the filter
 * row. GridSection lays out module shortcuts in a four-column grid, followed by a clock-in cell
 * and a fixed BI entry.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.data.PreviewParameterProvider
import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.Module
import cn.valbevik.crm.feature.index.data.dateOptions
import cn.valbevik.crm.intent.IndexAction

@Composable
fun IndexRoute(
    indexAction: IndexAction,
    modules: List<Module> = PreviewParameterProvider.modules
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same model and its flows.
    val model = viewModel<IndexViewModel>()
    val sceneList = model.sceneList.collectAsState()
    val bulletinList = model.bulletinList.collectAsState()
    val trendList = model.trendList.collectAsState()
    val dataInfo = model.dataInfo.collectAsState()
    val rankingData = model.rankingData.collectAsState()

    val forgottenInfo = model.forgottenInfo.collectAsState()
    val achievementData = model.achievementData.collectAsState()

    val sceneExpanded = remember { mutableStateOf(false) }
    val timeExpanded = remember { mutableStateOf(false) }

    // Keyed on sceneList.value, so when a new scene list arrives the selection resets to the first
    // scene's data, with a fallback when the list is empty.
    val selectScene = remember(sceneList.value) {
        mutableStateOf(sceneList.value.getOrNull(0)?.data ?: "")
    }
    // Has no key, so the chosen time survives recomposition and starts at dates[2];
    // dateOptions.dates must hold at least three entries, or this indexing throws.
    val selectTime = remember() {
        mutableStateOf(dateOptions.dates[2].text)
    }

    // Keyed on Unit, so the loads run once when the route enters composition, not on every
    // recomposition; leaving and re-entering composition runs them again.
    LaunchedEffect(Unit) {
        model.loadSceneData()
        model.getBulletinData()
        model.getSaleTrendData()
        model.getDataInfo_2()
        model.getRankingData_2()
        model.getForgottenCount()
        model.getAchievementData_2()
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiary)
            .statusBarsPadding()
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 40.dp
            )
    )
    {
        item {

            // 功能列表
            IndexRouteLazyItem(
                modules,
                indexAction
            )(this)
        }
        item {

            // 场景、时间
            IndexRouteFilterRow(
                sceneExpanded,
                selectScene,
                sceneList,
                model,
                timeExpanded,
                selectTime
            )
        }
        item {

            // 消息
            IndexRouteBulletinItem(bulletinList)
        }
        item {


            // 销售趋势图
            IndexRouteTrendItem(trendList)
        }
        item {

            // 数据概览
            IndexRouteDataInfoItem(dataInfo)
        }
        item {

            // 销售排行榜
            IndexRouteRankingItem(rankingData)
        }


        item {

            // 业绩
            IndexRouteAchievementItem(achievementData)
        }
        item {

            // 待办提醒
            IndexRouteForgottenItem(forgottenInfo)
        }

    }

}


@Composable
fun GridSection(
    modules: List<Module>,
    toList: (String) -> Unit,
    toDataBI: () -> Unit,
    toClockIn: () -> Unit
) {
    // heightIn caps the grid at 500dp, because a vertically scrolling parent passes an unbounded
    // max height and a lazy grid cannot measure under it.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                horizontal = 8.dp,
                vertical = 15.dp,
            )
            .heightIn(
                max = 500.dp
            ),
    ) {
        // Each module cell navigates by passing its own path to toList, in list order.
        items(modules.size) { index ->
            val module = modules[index]
            ModuleItem(module, Modifier.clickableNoRipper { toList(module.path) })
        }
        // The clock-in cell always follows every module, so six modules fill two rows: six
        // modules, clock-in, then BI.
        item {
            GridSectionClockInItem(toClockIn)(this)
        }
        item {
            // This Module is built inline, and its click calls toDataBI, not toList, so its path
            // plays no part in navigation here.
            ModuleItem(
                Module("crm/bi/index", "数据BI", "DataBI", "dataBi", R.drawable.charts, 12),
                Modifier.clickableNoRipper { toDataBI() }
            )
        }
    }
}

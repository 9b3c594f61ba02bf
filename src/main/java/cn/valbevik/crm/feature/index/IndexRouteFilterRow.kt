/*
 * Builds the filter bar at the top of the index list: a query-scene dropdown and an order-date
 * dropdown side by side, then a full-width divider. The expanded flags and selected labels are
 * caller-owned MutableState, so they survive recomposition and the caller can read the choices.
 * This row only toggles the expanded flags. SceneDropdownBoxContent and DateDropdownContent
 * receive the same states plus the view model.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.chart.SceneItem

/**
 * 首页筛选行：场景选择下拉菜单与订单日期下拉菜单，下方带分隔线。
 *
 * @param expandedScene 场景下拉菜单的展开状态
 * @param selectedSceneName 当前被选中的场景名称
 * @param sceneOptions 可用的场景选项列表
 * @param viewModel 首页业务逻辑控制器
 * @param expandedDate 订单日期下拉菜单的展开状态
 * @param selectedOrderText 当前被选中的订单日期描述
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LazyItemScope.IndexRouteFilterRow(
    expandedScene: MutableState<Boolean>,
    selectedSceneName: MutableState<String>,
    sceneOptions: State<List<SceneItem>>,
    viewModel: IndexViewModel,
    expandedDate: MutableState<Boolean>,
    selectedOrderText: MutableState<String>
) {
    // The row has a white background and 20 dp side padding. Both menus use weight 1f, so they
    // split the width left after the 30 dp spacer equally.
    Row(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // 1. 查询场景
        ExposedDropdownMenuBox(
            expanded = expandedScene.value,
            onExpandedChange = { expandedScene.value = !expandedScene.value },
            modifier = Modifier.weight(1f)
        ) {
            // The content gets the same expanded and selected states, so it can write back a new
            // choice or close the menu.
            SceneDropdownBoxContent(
                selectedSceneName = selectedSceneName,
                expandedScene = expandedScene,
                sceneOptions = sceneOptions,
                viewModel = viewModel
            )
        }


        // 2. 订单日期按钮
        Spacer(Modifier.width(30.dp))
        // The row never closes one menu when the other opens, because each flag is toggled on its
        // own and the callback's argument is ignored.
        ExposedDropdownMenuBox(
            expanded = expandedDate.value,
            onExpandedChange = { expandedDate.value = !expandedDate.value },
            modifier = Modifier.weight(1f),
        ) {
            DateDropdownContent(
                selectedOrderText = selectedOrderText,
                expandedDate = expandedDate,
                viewModel = viewModel
            )
        }
    }
    // The divider sits outside the Row, so it is drawn below both menus as a separate element of
    // this list item.
    FillDivider()
}

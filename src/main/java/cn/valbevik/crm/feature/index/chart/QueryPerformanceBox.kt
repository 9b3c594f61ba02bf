/*
 * Shows a card with a two-tab selector above a MPAndroidChart pie chart of how much of a target
 * has been completed, plus the selected tab's label and an amount under the chart. The optional
 * ranking item supplies the amount and the completion rate in percent; a missing item displays as
 * zero. Tapping a tab updates the local selection and reports the one-based tab number to the
 * shared IndexViewModel. The pie is built once through AndroidView, and its slices and center text
 * are reapplied from the current rate and tab on every update pass.
 */
package cn.valbevik.crm.feature.index.chart

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.model.chart.RankingItem
import cn.valbevik.crm.feature.index.IndexViewModel
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

@Composable
fun QueryPerformanceBox(item: RankingItem?) {
    // Kept with remember, so it survives recomposition but not configuration changes; it indexes
    // tabConfigurations below, so it must stay 0 or 1.
    var selectedTab by remember { mutableIntStateOf(0) }
    val tabConfigurations = remember { listOf("合同金额", "回款金额") }
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so other
    // composables in that scope share the same IndexViewModel.
    val indexViewModel: IndexViewModel = viewModel()
    // A null item yields 0 for both amount and rate, which draws a fully grey ring with 0% in the
    // center.
    val money = item?.money ?: 0f
    val rate = item?.rate ?: 0f
    // Fills the ring up to 100: rate 40 gives 60 remaining, while rate 120 gives 0, so the blue
    // slice covers the whole circle.
    val remaining = if (rate < 100) 100 - rate else 0f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "业绩指标完成率",
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp)
        )
        TabRow(
            selectedTabIndex = selectedTab,
            modifier = Modifier.padding(bottom = 15.dp),
            containerColor = Color.White,
            indicator = { tabPositions ->
                if (tabPositions.isNotEmpty() && selectedTab >= 0 && selectedTab < tabPositions.size) {
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[selectedTab])
                            .height(3.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }) {
            // Each tab box takes weight 1f, so the two labels split the row width equally;
            // indication is null, so taps show no ripple.
            tabConfigurations.forEachIndexed { index, label ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 8.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(), indication = null
                        ) {
                            selectedTab = index
                            // The view model receives a one-based number: the first tab sends 1
                            // and the second sends 2.
                            indexViewModel.updateTabLabel(index + 1)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onTertiaryContainer,
                            fontSize = 16.sp
                        )
                    )
                }
            }
        }

        // 图表
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keyed on rate, but AndroidView runs the factory only once, so the center text is
            // also refreshed in update; slice data is applied in update, not here.
            val factory = remember(rate) {
                { ctx: Context ->
                    PieChart(ctx).apply {
                        setUsePercentValues(true)             // 显示百分比
                        description.isEnabled = false          // 隐藏图表描述
                        isRotationEnabled = false             // 禁止旋转
                        legend.isEnabled = false               // 隐藏图例
                        centerText = "完成率${rate}%"
                        setCenterTextSize(14f)
                        setEntryLabelColor(Color.White.toArgb())
                    }
                }
            }

            // 数据
            val pieEntries = listOf(
                PieEntry(rate, tabConfigurations[selectedTab]),
                PieEntry(remaining)
            )
            // Colors are applied in entry order: the first to the rate slice, the second to the
            // remaining slice.
            val colors = listOf(
                0xFF1677FF.toInt(),
                0xFFDADADA.toInt()
            )
            Box(
                modifier = Modifier
                    .height(300.dp)
                    .width(300.dp)
                    .background(Color.White)
                    .padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The factory runs once to create the chart; update runs after composition and
                // whenever state it reads changes, rebuilding the data set from the current
                // entries and calling invalidate so the chart redraws.
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .fillMaxSize(),
                    update={chart->
                        val set = PieDataSet(pieEntries, "").apply {
                            setColors(colors.toIntArray(), 255)           // 设置颜色列表
                            valueTextSize = 12f
                            valueTextColor = Color.White.toArgb()
                            // Slice values are not drawn, so only the entry label and the center
                            // text show numbers or text on the chart.
                            setDrawValues(false)
                        }

                        chart.centerText = "完成率${rate}%"
                        chart.data = PieData(set)
                        chart.invalidate()
                    })
            }
            Text(
                text = tabConfigurations[selectedTab],
                style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The amount is printed through Float string conversion, so 1500f displays as "1500.0"
            // followed by the unit.
            Text(
                text = "$money 元",
                style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
            )
        }
    }
}

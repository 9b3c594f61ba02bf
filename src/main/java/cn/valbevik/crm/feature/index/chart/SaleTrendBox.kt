/*
 * Draws a sales-trend card: a title and two-tab header, followed by a stacked bar chart built from
 * the supplied SaleTrend list. Tab clicks update the local selected index, which switches the
 * title and indicator, and pass a 1-based label to IndexViewModel. The chart is an MPAndroidChart
 * BarChart hosted through AndroidView. Each trend item becomes one bar at its list index. The
 * private helpers below apply the chart's style, set its axes from the labels and wrap the entries
 * in a two-colour stacked data set.
 */
package cn.valbevik.crm.feature.index.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.model.chart.SaleTrend
import cn.valbevik.crm.feature.index.IndexViewModel

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

@Composable
fun SaleTrendBox(trendList: List<SaleTrend>) {
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    val tabs = remember { listOf("合同金额", "回款金额") }
    val viewModel = viewModel<IndexViewModel>()
    // Labels are matched to bars by position: xAxisList[i] is drawn under the bar whose x value is
    // i, because the entries below use the list index as x.
    val xAxisList = trendList.map { it.type.toString() }
    // Each bar stacks the achievement on top of the money value
    val actionList = trendList.mapIndexed { index, item ->
        BarEntry(index.toFloat(), floatArrayOf(item.achievement, item.money))
    }
    // The Column and the chart Box are emitted side by side with no wrapper, so how they are
    // arranged depends on the layout that calls this composable.
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp),
        Arrangement.Center,
        Alignment.Start
    ) {
        Text(
            if (selectedTabIndex.intValue == 0) "合同金额目标情况" else "回款金额目标情况",
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 18.sp
            )
        )
        TabRow(
            selectedTabIndex = selectedTabIndex.intValue,
            modifier = Modifier.padding(bottom = 15.dp),
            containerColor = Color.White,
            indicator = { tabPositions: List<TabPosition> ->
                if (tabPositions.isNotEmpty() && (selectedTabIndex.intValue in tabPositions.indices)) {
                    TabRowDefaults.SecondaryIndicator(
                        Modifier
                            .tabIndicatorOffset(tabPositions[selectedTabIndex.intValue])
                            .height(3.dp), color = MaterialTheme.colorScheme.primary
                    )
                }
            }) {
            tabs.forEachIndexed { index, title ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 8.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            selectedTabIndex.intValue = index
                            // The view model receives a 1-based value, so the first tab sends 1
                            // and the second sends 2. The bars themselves still come only from the
                            // trendList parameter.
                            viewModel.updateLabel(index + 1)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        Modifier.padding(bottom = 8.dp),
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onTertiaryContainer,
                            fontSize = 16.sp
                        )
                    )
                }
            }
        }
    }
    Box(
        modifier = Modifier
            .height(380.dp)
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 20.dp)
    ) {
        // The factory builds and configures the chart once per view. On each later recomposition,
        // update reapplies only the labels and data and then redraws, so drag, zoom and viewport
        // settings from the factory persist.
        AndroidView(
            factory = { context ->
                BarChart(context).apply {
                    setupChartStyle()
                    setupAxes(xAxisList)
                    setData(createStackedBarData(actionList))
                    animateY(1000)
                    setDragEnabled(true)
                    setScaleEnabled(false)
                    setPinchZoom(false)
                    // This is called after setData because the visible range is computed against
                    // loaded data; with more than ten trend items, the remaining bars are reached
                    // by dragging.
                    setVisibleXRangeMaximum(10f)
                    // Scrolls to the axis minimum, so the first bar starts fully in view.
                    moveViewToX(-0.5f)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->
                chart.setupAxes(xAxisList)
                chart.setData(createStackedBarData(actionList))
                chart.invalidate()
            }
        )
    }
}

private fun BarChart.setupChartStyle() {
    description.isEnabled = false
    legend.isEnabled = true
    setTouchEnabled(true)
    setDrawGridBackground(false)
    setPinchZoom(false)
    setDrawValueAboveBar(true)
}

private fun BarChart.setupAxes(xAxisLabels: List<String>) {
    xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        granularity = 1f
        setDrawGridLines(false)
        valueFormatter = IndexAxisValueFormatter(xAxisLabels)
        axisMinimum = -0.5f
        // Half a unit of padding on each side keeps the end bars whole: five labels give a range
        // of -0.5 to 4.5.
        axisMaximum = xAxisLabels.size - 1 + 0.5f
    }
    axisLeft.apply {
        axisMinimum = 0f
        // Left-axis labels are spaced at least 100 value units apart.
        granularity = 100f
        setDrawGridLines(true)
    }
    axisRight.isEnabled = false
}

private fun createStackedBarData(stackedValues: List<BarEntry>): BarData {
    val set = BarDataSet(stackedValues, "")
    // Colours apply by stack position: the first value in each entry (achievement) uses the first
    // colour, and the second (money) uses the second, in the same order as the stack labels.
    set.setColors(listOf(Color(0xFF1677FF).toArgb(), Color(0xFFF56C6C).toArgb()))
    set.setDrawValues(true)
    set.valueTextSize = 10f
    set.stackLabels = arrayOf("目标金额", "实际金额")
    val data = BarData(set)
    // Bars sit one x unit apart, so a width of 0.6 leaves a 0.4-unit gap between neighbouring
    // bars.
    data.barWidth = 0.6f
    return data
}

/*
 * Draws the dashboard's stat cards and its ranking list. Three cards map a possibly null model to
 * label–value pairs and hand them to StatGrid, which lays them out two per row. amount formats
 * each value and turns a missing model or field into 0. RankingTabRow keeps its selected tab
 * locally and reports each change to IndexViewModel. The rows it draws come only from the items
 * parameter.
 */
package cn.valbevik.crm.feature.index.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.model.chart.DataInfo
import cn.valbevik.crm.core.model.chart.DataModel
import cn.valbevik.crm.core.model.chart.ForgottenInfo
import cn.valbevik.crm.core.model.chart.RankingItem
import cn.valbevik.crm.feature.index.IndexViewModel

/** 销售简报 */
@Composable
fun BulletinGrid(model: DataModel?) {
    // Ten entries fill five complete rows of two.
    StatGrid(
        "销售简报", listOf(
            "客户数" to model?.customerCount, "联系人数" to model?.contactsCount,
            "商机数" to model?.businessCount, "商机金额" to model?.businessMoney,
            "合同数" to model?.contractCount, "合同金额" to model?.contractMoney,
            "已回款" to model?.receivablesMoney, "未回款" to model?.unreceivedMoney,
            "发票金额" to model?.invoiceMoney, "跟进记录" to model?.recordCount,
        )
    )
}

/** 数据汇总 */
@Composable
fun DataInfoGrid(model: DataInfo?) {
    // Eleven entries give five full rows and a last row with one stat, which StatGrid pads with an
    // empty column.
    StatGrid(
        "数据汇总", listOf(
            "新增客户" to model?.allCustomer, "成交客户" to model?.dealCustomer,
            "新增商机" to model?.allBusiness, "赢单商机" to model?.endBusiness,
            "商机金额" to model?.businessMoney, "新增合同" to model?.allContract,
            "合同金额" to model?.contractMoney, "回款金额" to model?.receivablesMoney,
            "计划回款" to model?.planMoney, "跟进次数" to model?.activityNum,
            "跟进客户" to model?.activityRealNum,
        )
    )
}

/** 遗忘提醒：多久未联系的客户数 */
@Composable
fun ForgottenCount(info: ForgottenInfo?) {
    // Six entries give three rows. A null info shows every count as 0.
    StatGrid(
        "遗忘提醒", listOf(
            "超过7天未联系" to info?.sevenDays, "超过15天未联系" to info?.fifteenDays,
            "超过30天未联系" to info?.oneMonth, "超过3个月未联系" to info?.threeMonth,
            "超过6个月未联系" to info?.sixMonth, "从未联系" to info?.unContactCustomerCount,
        )
    )
}

/** 排行榜：按合同金额或回款金额 */
@Composable
fun RankingTabRow(items: List<RankingItem>) {
    // Starts at the first tab each time the composable enters composition, whatever tab the view
    // model last received.
    var selectedTab by remember { mutableIntStateOf(0) }
    val viewModel = viewModel<IndexViewModel>()
    Column(Modifier.fillMaxWidth().background(Color.White).padding(20.dp)) {
        Text("排行榜", style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp))
        // The tab titles are listed in index order, so index 0 is contract amount and index 1 is
        // received amount.
        TabRow(selectedTabIndex = selectedTab, containerColor = Color.White) {
            listOf("合同金额", "回款金额").forEachIndexed { index, title ->
                Tab(selected = selectedTab == index, onClick = {
                    selectedTab = index
                    // The view model takes a 1-based label.
                    viewModel.updateRankTab(index + 1)
                }, text = { Text(title) })
            }
        }
        // The rank shown is item.sort when present, otherwise the position plus one. For example,
        // the third item with a null sort shows 3. Null names and departments print as empty text.
        items.forEachIndexed { index, item ->
            Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("${item.sort ?: (index + 1)}  ${item.realname.orEmpty()}  ${item.structureName.orEmpty()}")
                Text(amount(item.money))
            }
        }
    }
}

/**
 * Lays out pairs in a two-column grid under a title. Each cell shows its formatted value above its
 * label.
 */
@Composable
private fun StatGrid(title: String, stats: List<Pair<String, Number?>>) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(20.dp)) {
        Text(title, style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 18.sp))
        // chunked(2) yields pairs of entries. With an odd count, the last chunk holds a single
        // entry.
        stats.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                row.forEach { (label, value) ->
                    Column(Modifier.weight(1f)) {
                        Text(amount(value), style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 18.sp))
                        Text(label, style = TextStyle(color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 13.sp))
                    }
                }
                // The empty weighted filler keeps a lone last stat at half width, aligned with the
                // cells above it.
                if (row.size == 1) Column(Modifier.weight(1f)) {}
            }
        }
    }
}

/** 12.0 shows as 12; a missing value as 0 */
private fun amount(value: Number?): String {
    // A null value counts as zero, so it shows as 0.
    val number = value?.toDouble() ?: 0.0
    // A whole number drops its fraction through toLong: 12.0 becomes "12". Any other value gets
    // two decimals: 12.5 becomes "12.50". The format follows the default locale's decimal
    // separator.
    return if (number % 1.0 == 0.0) number.toLong().toString() else "%.2f".format(number)
}

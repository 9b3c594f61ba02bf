/*
 * Shows a record's detail view as a row of tabs above the content of the selected tab, with the
 * tab list chosen by the record type string. ConfigurableTabRow first sets the title list for the
 * type. It then draws either a fixed or a scrollable tab row, depending on how many titles there
 * are. Finally it picks the content composable by matching the selected title string. The selected
 * index is held in saved state, and the callbacks and batch id are handed only to the tab
 * composables that use them.
 */
package cn.valbevik.crm.feature.detail.topBox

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
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.model.crm.detail.CombinedItem
import cn.valbevik.crm.feature.detail.activityTab.ActivityTab
import cn.valbevik.crm.feature.detail.businessTab.BusinessTab
import cn.valbevik.crm.feature.detail.contactsTab.ContactsTab
import cn.valbevik.crm.feature.detail.contractTab.ContractTab
import cn.valbevik.crm.feature.detail.detailTab.DetailTab
import cn.valbevik.crm.feature.detail.fileTab.FileTab
import cn.valbevik.crm.feature.detail.handleTab.HandleTab
import cn.valbevik.crm.feature.detail.invoiceInfoTab.InvoiceInfoTab
import cn.valbevik.crm.feature.detail.invoiceTab.InvoiceTab
import cn.valbevik.crm.feature.detail.productTab.ProductTab
import cn.valbevik.crm.feature.detail.receivablesTab.ReceivablesTab

/**
 * type chooses the tab set; detailCombined feeds only DetailTab, toAdd goes to ContactsTab,
 * BusinessTab, ContractTab and ReceivablesTab, toAddInvoiceInfo to InvoiceInfoTab, and batchId to
 * FileTab.
 */
@Composable
fun ConfigurableTabRow(
    type: String,
    detailCombined: List<CombinedItem>,
    toAdd: (id: String, moduleName: String) -> Unit,
    toAddInvoiceInfo: (type: Int) -> Unit,
    batchId: String
) {
    // 初始化 Tab 配置变量
    var tabConfigurations by remember {
        // Starts empty and is overwritten on every composition by the when below; a type not
        // listed there keeps whatever list was set before, which on first composition is the empty
        // list, giving no tabs and the fallback content.
        mutableStateOf<List<String>>(emptyList())
    }

    // Each title string here must equal a branch label in the content when at the bottom, or
    // selecting that tab shows the fallback text instead of its content.
    when (type) {
        "receivables" -> {
            // Four titles, the most the fixed row takes, so receivables get equal-width tabs;
            // opportunity, products, contacts and leads use the same four.
            tabConfigurations = listOf("详情", "跟进记录", "附件", "操作记录")
        }

        "opportunity" -> {
            tabConfigurations = listOf("详情", "跟进记录", "附件", "操作记录")
        }

        "products" -> {
            tabConfigurations = listOf("详情", "跟进记录", "附件", "操作记录")
        }

        "contacts" -> {
            tabConfigurations = listOf("详情", "跟进记录", "附件", "操作记录")
        }

        "contract" -> {
            // Seven titles exceed the limit of four, so contracts get the scrollable row; the
            // second title is the one that opens ProductTab.
            tabConfigurations =
                listOf("详情", "商品明细", "跟进记录", "回款", "发票", "附件", "操作记录")
        }

        "seas" -> {
            // Ten titles, the largest set; it includes the finance title that opens InvoiceInfoTab
            // with toAddInvoiceInfo.
            tabConfigurations =
                listOf("详情", "跟进记录", "联系人", "商机", "合同", "回款", "财务", "发票", "附件", "操作记录")
        }

        "leads" -> {
            tabConfigurations = listOf("详情", "跟进记录", "附件", "操作记录")
        }

        "customer" -> {
            // Same ten titles as seas, so both types show identical tabs and content.
            tabConfigurations =
                listOf("详情", "跟进记录", "联系人", "商机", "合同", "回款", "财务", "发票", "附件", "操作记录")
        }

        "invoice" -> {
            // Three titles, the only set without follow-up records, and it still uses the fixed
            // row.
            tabConfigurations = listOf("详情", "附件", "操作记录")
        }
    }

    // 管理选中的 Tab 索引（使用 rememberSaveable 以支持旋转）
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start // 确保子项目从左对齐
    ) {
        // A count of 4 or less, such as the 4 of leads or the 3 of invoice, gives a TabRow whose
        // tabs split the width equally through weight; 7 or 10 titles switch to ScrollableTabRow
        // with natural-width tabs and 10dp edge padding.
        if (tabConfigurations.size <= 4) {
            // 普通的 TabRow，适用于 4 或更少的 Tab
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .fillMaxWidth(),
                containerColor = Color.White,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[selectedTab])
                            .height(3.dp),
                    )
                },
                tabs = {
                    tabConfigurations.forEachIndexed { index, title ->
                        Box(
                            modifier = Modifier
                                .weight(1f) // 平均分配空间
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null // 移除点击波纹效果
                                ) {
                                    // Only the index is stored; the shown content follows because
                                    // the when at the bottom reads the title at this index on the
                                    // next recomposition.
                                    selectedTab = index
                                }
                                .padding(top = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 8dp bottom padding pairs with the Box's 8dp top padding to set
                            // the tab's height around the text.
                            Text(
                                text = title,
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            )
        } else {
            // ScrollableTabRow，适用于多于 4 个的 Tab
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                containerColor = Color.White,
                edgePadding = 10.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(tabPositions[selectedTab])
                            .height(3.dp)
                    )
                },
                tabs = {
                    tabConfigurations.forEachIndexed { index, title ->
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null // 移除点击波纹效果
                                ) {
                                    // Same selection path as the fixed row, so an index means the
                                    // same title position in either layout.
                                    selectedTab = index
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The text is centred inside a Box aligned TopStart, with 2dp bottom
                            // padding instead of the fixed row's 8dp, because vertical spacing
                            // comes from the Box padding.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(bottom = 2.dp),
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                fontSize = 16.sp,
                            )
                        }
                    }
                }
            )
        }

        // 根据选中 Tab 显示对应的内容
        Box(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The index is not reset when type changes, and getOrNull stops an out-of-range index
            // from throwing here. For example, a saved index of 7 from a ten-tab customer view,
            // followed by a type with three titles, makes the lookup return null, so the else text
            // shows.
            when (tabConfigurations.getOrNull(selectedTab)) {
                "详情" ->
                    DetailTab(
                        detailCombined = detailCombined
                    )

                "跟进记录" -> ActivityTab()
                "操作记录" -> HandleTab()
                "联系人" -> ContactsTab(toAdd = toAdd)
                "商机" -> BusinessTab(toAdd = toAdd)
                "合同" -> ContractTab(toAdd = toAdd)
                "回款" -> ReceivablesTab(toAdd = toAdd)
                "发票" -> InvoiceTab()
                "商品明细" -> ProductTab()
                "财务" ->
                    InvoiceInfoTab(toAddInvoiceInfo = toAddInvoiceInfo)

                "附件" -> FileTab(
                    batchId = batchId
                )
                else -> Text("No content available")
            }
        }
    }
}

/*
 * Shows one field clock-in record. On first composition ClockInDetailViewModel is asked to load
 * it. When activityDetail holds a record, its fields are listed and its photos drawn one under
 * another in a scrolling column. The top bar's title and back icon come from
 * ComposableSingletonsClockInDetailUIKt, and back runs action.back.
 */
package cn.valbevik.crm.feature.clock_in.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.LabelValueLines
import cn.valbevik.crm.intent.IndexAction
import coil3.compose.AsyncImage

/**
 * 外勤打卡详情：签到人、时间、地点、关联对象、内容和照片
 */
@Composable
fun ClockInDetailUI(action: IndexAction) {
    val viewModel = viewModel<ClockInDetailViewModel>()
    val detail by viewModel.activityDetail.collectAsState()
    // Keyed on Unit, so the load runs once per entry into composition, not on each recomposition.
    // No id is passed, so the view model decides which record loads.
    LaunchedEffect(Unit) {
        viewModel.queryByOutActivityId()
    }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = ComposableSingletonsClockInDetailUIKt.title,
                navigationIcon = { IconButton(onClick = action.back, content = ComposableSingletonsClockInDetailUIKt.backIcon) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
            )
        }
    ) { paddingValues ->
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Nothing is listed until a record arrives.
            val item = detail ?: return@Column
            // A null field shows as its label with an empty value.
            LabelValueLines(listOf(
                "签到人" to item.realname, "签到时间" to item.createTime, "签到地点" to item.address,
                "关联对象" to item.activityTypeName, "跟进内容" to item.content,
            ))
            // A null image list draws no photos; each image spans the width with a 10dp gap below.
            item.imgUrls.orEmpty().forEach {
                // A null contentDescription leaves the photos unannounced by accessibility
                // services.
                AsyncImage(model = it.url, contentDescription = null, modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp))
            }
        }
    }
}

/*
 * Shows a paged list of follow-up records from ActivityTabViewModel. Each record shows its
 * content, follow-up method, next contact time and an optional grid of thumbnails. ActivityTab
 * collects the view model's paging flow and asks for a refresh on first composition. It then
 * chooses a spinner, an error message, an empty message or the list from the refresh load state.
 * ActivityItemList draws one record, and tapping a thumbnail passes that image's url and the
 * current context to handleFilePreview.
 */
package cn.valbevik.crm.feature.detail.activityTab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.feature.detail.fileTab.action.handleFilePreview
import coil3.compose.AsyncImage

@Composable
fun ActivityTab() {
    val viewModel = viewModel<ActivityTabViewModel>()
    // The view model exposes a state holding a flow of PagingData. collectAsState reads the
    // current flow, and collectAsLazyPagingItems subscribes to it, so replacing the flow in the
    // view model recomposes the tab and collection moves to the new flow.
    val lists = viewModel.lists.collectAsState().value.collectAsLazyPagingItems()

    // Keyed on Unit, so refreshData runs once while the tab stays in composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshData()
    }

    // Only the refresh state is checked, so loading or failing while appending later pages keeps
    // the list that is already shown.
    when (lists.loadState.refresh) {
        is LoadState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                CircularProgressIndicator()
            }
        }
        is LoadState.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 15.dp), contentAlignment = Alignment.TopCenter
            ) {
                Text(
                    text = "加载失败，请联系客服！",
                    style = MaterialTheme.typography.displayMedium,
                )
            }
        }
        else -> {
            // Reached when refresh is no longer loading and has not failed; with zero items the
            // empty message is shown instead of the list.
            if (lists.itemCount == 0) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 15.dp), contentAlignment = Alignment.TopCenter
                ) {
                    Text(
                        text = "暂无数据",
                        style = MaterialTheme.typography.displayMedium,
                    )
                }
            } else {
                LazyColumn (modifier = Modifier.fillMaxSize()){
                    items(
                        count = lists.itemCount
                    ) {
                        // Reading lists[it] also tells paging which position is on screen, which
                        // lets it load further pages near the end. A null slot (a placeholder)
                        // renders nothing, not even a divider.
                        lists[it]?.let { activityItem ->
                            ActivityItemList(activityItem)
                            FillDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ActivityItemList(
    item: ActivityItem
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp, bottom = 15.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center
    ) {
        // Null fields fall back to empty text, so the labels below still show with nothing after
        // them.
        Text(
            text = item.content ?: "",
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = "跟进方式：" + (item.category ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 14.sp)
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = "下次联系时间：" + (item.nextTime ?: ""),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onTertiary,
                fontSize = 14.sp)
        )
        // The grid and its spacer are skipped entirely when the record has no images.
        if (!item.imgUrls.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(5.dp))
            // The fixed 100.dp height gives this nested lazy grid a bounded height inside the
            // LazyColumn item; cells that do not fit scroll within the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.height(100.dp)
            ) {
                items(item.imgUrls.size) { index ->
                    val url = item.imgUrls[index].url
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                0.8.dp,
                                Color(0xFFD7D7D7),
                                RoundedCornerShape(8.dp)
                            )
                            .background(
                                Color.White
                            )
                            .clickableNoRipper(
                                onClick = {
                                    handleFilePreview(context, url)
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        AsyncImage(
                            model = url,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            error = painterResource(id = R.drawable.empty_picture),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

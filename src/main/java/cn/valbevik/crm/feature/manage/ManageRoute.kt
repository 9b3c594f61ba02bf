/*
 * Shows approval process forms as a three-column grid, loaded through ManageViewModel. The route
 * collects the view model's datum flow as state and starts one fetch when it first enters
 * composition. It then renders either a centered empty-state hint or the grid. Tapping a cell
 * passes "add" and that form's form and process ids, converted to Long, to ManageAction.toForm.
 * ManageTopBar supplies the centered white title bar.
 */
package cn.valbevik.crm.feature.manage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.manage.ProcessForm
import cn.valbevik.crm.intent.ManageAction

/**
 * 审批流程表单列表页面
 * @param manageAction ManageAction
 */
@Composable
fun ManageRoute(manageAction: ManageAction) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so the loaded list
    // survives recomposition and configuration changes.
    val model: ManageViewModel = viewModel()
    val datum by model.datum.collectAsState()
    // Keyed on Unit, so the fetch runs once on entering composition rather than on every
    // recomposition; it repeats only if the route leaves and re-enters composition.
    LaunchedEffect(key1 = Unit) {
        model.getOaApprovalList()
    }
    // Remembered at route level, not inside the grid, so the scroll position is kept even while
    // the grid is swapped out for the empty-state hint.
    val gridState = rememberLazyGridState()

    Scaffold(topBar = { ManageTopBar() }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(color = MaterialTheme.colorScheme.onSecondary)
                .padding(bottom = 40.dp)
        ) {
            FillDivider()
            // When datum is empty, a two-line hint replaces the grid.
            if (datum.isEmpty()) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)) {
                    Text(
                        text = "暂无数据",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.Center),
                        style = MaterialTheme.typography.displayMedium,
                    )

                    Text(
                        text = "请前往pc端 > 系统管理处添加表单",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.Center)
                            .padding(top = 10.dp),
                        style = MaterialTheme.typography.displayMedium,
                    )
                }

            } else {
                // With a fixed count of 3, seven forms lay out as rows of 3, 3 and 1.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(count = 3),
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = gridState
                ) {
                    items(datum) { form: ProcessForm ->
                        OaItem(form, Modifier.clickableNoRipper {
                            // Both ids are converted with toLong at click time, so each tap reads
                            // the ids of the form bound to that cell.
                            manageAction.toForm("add", form.formId.toLong(), form.processId.toLong())
                        })
                    }
                }
            }
        }
    }
}

@Composable
fun ManageTopBar() {
    // copy overrides only the container colour, so the other default app bar colours stay as they
    // are.
    CenterAlignedTopAppBar(
        title = { Text("流程中心", style = MaterialTheme.typography.titleLarge) },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
    )
}

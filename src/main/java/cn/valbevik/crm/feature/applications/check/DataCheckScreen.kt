/*
 * Provides a duplicate-check screen: a top bar with a back button, an outlined search field and
 * one row per result showing its status and owner, all inside a pull-to-refresh box.
 * DataCheckScreen takes the result flow and the search callback as nullable parameters, so it can
 * render with no view model, as the preview does. DataCheckScreenEntry wires these to
 * DataCheckViewModel.customer and checkInfo. The search button, the keyboard Search action and a
 * pull gesture each send the current text to that callback.
 */
package cn.valbevik.crm.feature.applications.check

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.model.crm.CheckDataItem
import kotlinx.coroutines.flow.StateFlow

/**
 * Entry wrapper that supplies DataCheckScreen with a DataCheckViewModel.
 */
@Composable
fun DataCheckScreenEntry(
    onBack: () -> Unit,
    viewModel: DataCheckViewModel = viewModel()
) {
    // Passes the flow itself, not a snapshot, so the screen collects it and redraws as results
    // arrive; the screen ignores what checkInfo returns.
    DataCheckScreen(customerList = viewModel.customer, checkInfo = { viewModel.checkInfo(it) }, onBack = onBack)
}

@Preview
@Composable
private fun PreviewCheck(){
    // With no flow and no callback, the list stays empty and every search path does nothing,
    // because each one calls checkInfo through a null-safe invoke.
    DataCheckScreen(onBack = {})
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataCheckScreen(
    customerList:StateFlow<List<CheckDataItem>>?=null,
    checkInfo:((String)->Any)?=null,
    onBack:()->Unit
){
    // Text typed into the field; each search path reads it at the moment of the action, so the
    // latest typed value is sent.
    var checkDataInfo by remember { mutableStateOf("") }
    // With a flow, collectAsState tracks it; with null, a remembered empty list is used, so no
    // result rows are drawn.
    val checkListList by customerList?.collectAsState() ?: remember { mutableStateOf<List<CheckDataItem>>(emptyList()) }

    // The refresh indicator is not held spinning; the request state is not available here.
    PullToRefreshBox(
        false,
        {
            // Pulling repeats the search with the current text, even when that text is empty.
            checkInfo?.invoke(checkDataInfo)
        }
    ) {
        //用于进入列表
        Column(modifier = Modifier
            .fillMaxSize()) {
            TopAppBar(
                title = { Text("查重", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp) },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onBack()
                        }
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            null,
                            modifier = Modifier
                                .size(32.dp)
                        )
                    }
                }
            )
            OutlinedTextField(
                value = checkDataInfo,
                onValueChange = { it -> checkDataInfo = it },
                singleLine = true,
                trailingIcon = {
                    TextButton(
                        onClick = {
                            checkInfo?.invoke(checkDataInfo)
                        }
                    ) {
                        Text("搜索", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp)
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(//用于搜索按钮的跳转
                    onSearch = {
                        checkInfo?.invoke(checkDataInfo)
                    }
                ),

                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),

                )
//条目内容
            checkListList.forEachIndexed {key,item->
                Row (modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)){
                    // Rows are laid out eagerly in the Column, one per item in list order, each
                    // showing the status and then the owner.
                    Text(item.status, color =
                        MaterialTheme.colorScheme.onPrimaryContainer,)
                    Spacer(Modifier.width(8.dp))
                    // The owner value follows its label directly, with no separator.
                    Text("负责人${item.owner}", color = MaterialTheme.colorScheme.onPrimaryContainer,)
                }
                }
            }
        }
    }

/*
 * Full-screen dialog for looking up company names. Typed text is held locally and sent to
 * InputViewModel.searchGS only when the search button is pressed. Results arrive through
 * wildcardLists, which GongShangDialogLazyListContent renders and uses to set selectedName. The
 * confirm button is enabled only once a name has been chosen. Pressing it hands that name to
 * selectName and then closes the dialog.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.MyBasicTextField

/**
 * 工商查询：按名称搜索企业，选中一家后把名称交给 selectName
 */
@Composable
fun GongShangDialog(onDismiss: () -> Unit, selectName: (String) -> Unit) {
    val viewModel = viewModel<InputViewModel>()
    // It is collected as a State object rather than by delegation, so it can be passed as it is to
    // the result list content.
    val wildcardLists = viewModel.wildcardLists.collectAsState()
    // Both holders use plain remember, so the query and the choice start empty again whenever this
    // dialog re-enters composition.
    val search = remember { mutableStateOf("") }
    val selectedName = remember { mutableStateOf("") }
    // usePlatformDefaultWidth = false lets the Scaffold span the full screen width instead of the
    // platform's dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = ComposableSingletonsGongShangDialog.title,
                    navigationIcon = { IconButton(onClick = onDismiss, content = ComposableSingletonsGongShangDialog.closeIcon) },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
                )
            },
            bottomBar = {
                Button(
                    onClick = {
                        selectName(selectedName.value)
                        onDismiss()
                    },
                    enabled = selectedName.value.isNotEmpty(),
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    content = ComposableSingletonsGongShangDialog.okLabel
                )
            }
        ) { paddingValues ->
            LazyColumn(Modifier.fillMaxSize().background(Color.White).padding(paddingValues)) {
                // The search row is the first lazy item, so it scrolls away together with the
                // results.
                item {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        MyBasicTextField(
                            value = search.value,
                            onValueChange = { search.value = it },
                            modifier = Modifier.weight(1f),
                            placeholder = "请输入企业名称"
                        )
                        // Results change only on this press, not while the user types.
                        TextButton(onClick = { viewModel.searchGS(search.value) }, content = ComposableSingletonsGongShangDialog.searchLabel)
                    }
                }
                // GongShangDialogLazyListContent returns a LazyListScope extension. It is invoked
                // on this scope to append the result rows after the search row.
                GongShangDialogLazyListContent(wildcardLists, selectedName)(this)
            }
        }
    }
}

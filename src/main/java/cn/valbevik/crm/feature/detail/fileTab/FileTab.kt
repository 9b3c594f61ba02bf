/*
 * Shows a batch's files with an add action that lets the user pick a gallery image or take a photo
 * and hands the result to FileViewModel for upload. The composable collects the view model's
 * fileLists as state and calls loadData once when it first enters composition. A local
 * isMenuVisible flag opens and closes a bottom sheet whose two entries each hide the sheet, then
 * start their launcher. Whatever fileLists currently holds is drawn as a placeholder when empty,
 * or as a lazy list of FileItem rows.
 */
package cn.valbevik.crm.feature.detail.fileTab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState

import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.detail.fileTab.action.rememberCameraLauncher
import cn.valbevik.crm.feature.detail.fileTab.action.rememberImagePickerLauncher

/**
 * batchId is used only as the upload target; loadData is called without it, so the shown list does
 * not depend on this parameter.
 */
@Composable
fun FileTab(batchId: String){
    // viewModel() scopes the model to the nearest ViewModelStoreOwner, so it survives
    // recomposition and configuration changes, while the remember-based menu flag below does not
    // survive recreation.
    val model: FileViewModel = viewModel()
    // Every emission of fileLists triggers recomposition, and the empty check near the end reads
    // the latest value.
    val fileLists by model.fileLists.collectAsState()

    var isMenuVisible by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Both launcher callbacks forward the received value unchanged to uploadImage with the same
    // batchId and the same trailing argument 1, using the context captured from LocalContext.
    val launchCamera = rememberCameraLauncher {
        model.uploadImage(context,it,batchId,1)
    }

    val launchImagePicker = rememberImagePickerLauncher {

        model.uploadImage(context,it,batchId,1)
    }

    // Created outside the if, so the same sheet state object is kept while the sheet is shown and
    // hidden.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState()

    // Keyed on Unit, so it runs once when FileTab enters composition, not on recomposition and not
    // when batchId changes.
    LaunchedEffect(Unit){
        model.loadData()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 10.dp)
                .clickableNoRipper {
                    // The tap target is the whole full-width row, not just the icon and label.
                    isMenuVisible = !isMenuVisible
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ){
            Icon(
                painter = painterResource(R.drawable.round_add_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "添加",
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 16.sp
                )
            )
        }
        if (isMenuVisible) {
            // The sheet exists only while isMenuVisible is true; a swipe-down or scrim tap calls
            // onDismissRequest, which clears the flag.
            ModalBottomSheet(
                onDismissRequest = { isMenuVisible = false },
                sheetState = sheetState,
                containerColor = Color.White,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .background(Color.White, RoundedCornerShape(16.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 相册选择按钮
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableNoRipper {
                                // Clearing the flag before launching removes the sheet from
                                // composition, so it is not left open behind the picker.
                                isMenuVisible = false
                                launchImagePicker()
                            },
                        contentAlignment = Alignment.Center
                    ){
                        Text(
                            text = "从相册选择",
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.primaryContainer,
                                fontSize = 15.sp
                            )
                        )
                    }
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 90.dp),
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.onSecondary
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 18.dp)
                            .clickable {
                                isMenuVisible = false
                                launchCamera()
                            },
                        contentAlignment = Alignment.Center
                    ){
                        Text(
                            text = "拍照",
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.primaryContainer,
                                fontSize = 15.sp
                            )
                        )
                    }

                }
            }
        }


        // An empty list shows the placeholder text pinned to the top center; any other list
        // replaces it entirely.
        if (fileLists.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(text = "暂无数据", style = MaterialTheme.typography.displayMedium)
            }
        } else {
            LazyColumn {
                // No key is given, so rows are identified by position; inserting an item at the
                // start re-binds every following row by index.
                items(fileLists) { file ->
                    FileItem(file)
                }
            }
        }
    }

}

/*
 * Builds the department search screen: a top bar with a back button, a single-line query field
 * with a tappable search label, and below it either an empty-state picture or the result list. The
 * typed text lives in local Compose state and is sent only when the search label is tapped, which
 * calls DeptSearchViewModel.queryUserList. The screen then redraws from the view model's datum
 * flow. The passed MineAction handles the back button and is also handed to SearchUserUI.
 */
package cn.valbevik.crm.feature.me.deptSearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.UserManager
import cn.valbevik.crm.intent.MineAction

/**
 * Title content showing the search label followed by the site name from UserManager.userInfo. The
 * name is read on each composition, and a null userInfo makes the string template print the word
 * null.
 */
val searchTitle: @Composable () -> Unit = {
    Text(
        text = "搜索${UserManager.userInfo?.siteName}",
        color = MaterialTheme.colorScheme.primaryContainer,
        fontSize = 16.sp,
    )
}

/**
 * Left-pointing arrow at 32dp, tinted primaryContainer, and mirrored automatically in
 * right-to-left layouts because it comes from the AutoMirrored icon set.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        contentDescription = "返回",
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.primaryContainer
    )
}

/**
 * Close icon from the app drawables at 20dp, tinted surfaceVariant rather than the
 * primaryContainer colour used for the query text.
 */
val clearIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.close),
        contentDescription = "清除",
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.surfaceVariant
    )
}

@Composable
fun DeptSearchUI(
    mineAction: MineAction
) {

    // remember keeps the query only across recompositions. It is not saved state, so it resets
    // when the composable leaves the composition or the activity is recreated.
    val searchText = remember {
        mutableStateOf("")
    }

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // DeptSearchViewModel and its last results outlive recompositions and configuration changes.
    val deptViewModel: DeptSearchViewModel = viewModel()

    // Every new list emitted by datum triggers a recomposition. The first value is the flow's
    // initial empty list.
    val datum = deptViewModel.datum.collectAsState()

    // The content lambda's padding is applied to the Column, so the form starts below the top bar
    // instead of underneath it.
    Scaffold(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
                    .padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FillDivider()

                // SpaceBetween together with the field's weight keeps the search label at the
                // right edge while the field fills the remaining width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White)
                        .padding(horizontal = 20.dp, vertical = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The decoration box adds only start-centred alignment, so there is no
                    // placeholder or border. No keyboardActions are set, so pressing the Done key
                    // does not start a search; only the label does.
                    BasicTextField(
                        value = searchText.value,
                        onValueChange = { searchText.value = it },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 14.sp
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        maxLines = 1,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                innerTextField()
                            }
                        }
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // The click handler reads searchText at tap time, so the query sent is exactly
                    // what is typed at that moment, including an empty string.
                    Text(
                        text = "搜索", modifier = Modifier
                            .wrapContentWidth()
                            .clickableNoRipper(onClick = { deptViewModel.queryUserList(searchText.value) }),
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            fontSize = 15.sp
                        )
                    )
                }

                // The empty state shows both before the first search, because datum starts empty,
                // and after a search whose response holds an empty list.
                if (datum.value.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Spacer(modifier = Modifier.height(30.dp))

                        // Fit keeps the picture's aspect ratio inside the 150dp width.
                        Image(
                            painterResource(id = R.drawable.empty_state),
                            contentDescription = null,
                            modifier = Modifier.width(150.dp),
                            contentScale = ContentScale.Fit
                        )

                        Spacer(modifier = Modifier.height(15.dp))

                        Text(
                            text = "暂无数据", style = TextStyle(
                                color = MaterialTheme.colorScheme.onTertiary,
                                fontSize = 16.sp
                            )
                        )
                    }
                } else {
                    // This branch is reached only when datum holds at least one user. The list and
                    // mineAction are passed on unchanged.
                    SearchUserUI(userList = datum.value, mineAction = mineAction)
                }
            }
        },
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = "部门搜索") },
                navigationIcon = {
                    IconButton(onClick = { mineAction.back() }) {
                        // Tapping the arrow delegates to mineAction.back(). The bar's colours are
                        // the defaults with only the container changed to white, matching the page
                        // background.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                )
            )
        }
    )
}

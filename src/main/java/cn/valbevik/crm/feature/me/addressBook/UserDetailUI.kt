/*
 * Shows one colleague's name, department, phone and email under a top bar with a back button. The
 * user comes from UserDetailViewModel.firstUser. While that value is null the body stays empty,
 * and when it turns non-null the collected state redraws the lines. This function reads no route
 * argument itself.
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.LabelValueLines
import cn.valbevik.crm.intent.MineAction

/**
 * 同事详情：通讯录或搜索结果中点开的成员
 */
@Composable
fun UserDetailUI(mineAction: MineAction) {
    // Inside a NavHost destination, viewModel() is scoped to that back-stack entry, so each opened
    // detail page gets its own instance.
    val viewModel = viewModel<UserDetailViewModel>()
    val user by viewModel.firstUser.collectAsState()
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("成员详情", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp) },
                navigationIcon = {
                    IconButton(onClick = mineAction.back) {
                        // Sized to 32dp, larger than the default icon size.
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "返回", modifier = Modifier.size(32.dp))
                    }
                },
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
        ) {
            // return@Column leaves only the column lambda, so the top bar and white background
            // still draw while there is no user.
            val item = user ?: return@Column
            // The lines appear in list order, one label–value pair per line.
            LabelValueLines(listOf(
                "姓名" to item.nickName, "部门" to item.deptName, "手机" to item.phonenumber, "邮箱" to item.email,
            ))
        }
    }
}

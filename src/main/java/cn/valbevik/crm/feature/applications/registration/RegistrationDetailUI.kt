/*
 * Shows a company's registry details. RegistrationViewModel supplies the company name, and each
 * change of name fetches the details again. The details appear as label and value lines under a
 * top bar, whose title and back button come from helper lambdas.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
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
import cn.valbevik.crm.intent.AppAction

/**
 * 工商信息详情：按名称查询企业的登记信息
 */
@Composable
fun RegistrationDetailUI(appAction: AppAction) {
    val viewModel = viewModel<RegistrationViewModel>()
    val name = viewModel.name.collectAsState()
    val detail by viewModel.detail.collectAsState()
    // Keyed on the name, so the lookup runs on first composition and again whenever the name
    // changes, restarting the effect.
    LaunchedEffect(name.value) {
        viewModel.findInfo(name.value)
    }
    // The title helper gets the name State itself and reads its current value when composed.
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = { RegistrationDetailTextLambda(name)() },
            navigationIcon = { RegistrationDetailBackLambda(appAction)() },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
        )
    }) { paddingValues ->
        Column(Modifier.fillMaxSize().background(Color.White).padding(paddingValues).padding(20.dp)) {
            // Until detail is non-null, the body stays blank; leaving the Column lambda keeps the
            // white padded background but draws no lines.
            val info = detail ?: return@Column
            // A null field shows as the label with an empty value.
            LabelValueLines(listOf(
                "统一社会信用代码" to info.creditCode, "法定代表人" to info.legalName, "成立日期" to info.establishDate,
                "注册资本" to info.registerCapital, "地址" to info.address, "经营范围" to info.operateScope,
            ))
        }
    }
}

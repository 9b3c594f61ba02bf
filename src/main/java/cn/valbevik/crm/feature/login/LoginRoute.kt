package cn.valbevik.crm.feature.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.http.request.LoginCodeReq
import cn.valbevik.crm.http.request.LoginReq

// Login route: wires the view model to the password and code login forms and draws the title and tabs.
@Composable
fun LoginRoute(toMain: () -> Unit, toRegister: () -> Unit) {
    // 页面配置
    val viewModel = viewModel<LoginViewModel>()
    // toMain is handed to the view model, which decides when to navigate after login; this screen
    // never calls it directly.
    val onLoginPwd: (LoginReq) -> Unit = { loginReq ->
        viewModel.onClickPassword(loginReq, toMain)
    }
    val onLoginCode: (LoginCodeReq) -> Unit = { loginReq ->
        viewModel.onClickCode(loginReq, toMain)
    }

    // Held with remember, not rememberSaveable, so the chosen tab goes back to password login when
    // the activity is recreated.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // Tab order must match the when branches below: index 0 is password login, index 1 is code
    // login.
    val items = listOf("密码登录", "验证码登录")
    // Each new uiState triggers a recomposition, which refreshes the send button and the
    // countdown.
    val uiState by viewModel.uiState.collectAsState()

    // 页面逻辑
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 100.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
        // The indicator reads tabPositions[selectedTabIndex], so the index must stay below
        // items.size or this throws.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .padding(start = 26.dp, top = 80.dp, end = 26.dp, bottom = 30.dp)
                .fillMaxWidth(),
            containerColor = Color.White,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .height(3.dp)
                )
            },
            tabs = {
                items.forEachIndexed { index, item ->
                    Tab(
                        selected = selectedTabIndex == index,
                        onClick = { selectedTabIndex = index },
                        text = {
                            Text(
                                text = item,
                                style = MaterialTheme.typography.titleSmall
                            )
                        },
                        selectedContentColor = MaterialTheme.colorScheme.primary,
                        unselectedContentColor = MaterialTheme.colorScheme.primaryContainer
                    )
                }
            }
        )
        when (selectedTabIndex) {
            0 -> {
                PasswordLogin(loginPwd = { u, p ->
                    onLoginPwd.invoke(LoginReq(u, p))
                }, toRegister)
            }

            // Only index 1 shows the code form; its two inputs map to phone and code. Sending is
            // blocked only while the state is Loading, and any state other than Countdown passes a
            // countdown of 0.
            1 -> {
                CodeLogin(
                    loginCode = { u, p -> onLoginCode.invoke(LoginCodeReq(phone = u, smscode = p)) },
                    toRegister,
                    onGetCodeClick = {
                        viewModel.getNewCode(it)
                    }, isButtonEnabled = uiState !is LoginViewModel.UiState.Loading,
                    countdown = (uiState as? LoginViewModel.UiState.Countdown)?.countdown
                        ?: 0
                )
            }
        }
    }
}

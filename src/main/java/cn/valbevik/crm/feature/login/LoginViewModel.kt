/*
 * Backs the login and registration screen. Password login and code login each save the returned
 * admin token, then call the caller's navigation callback, but only when the response carries
 * data. Requesting a code sets uiState to Loading. On code 0 it counts down from 60 to 1, one step
 * per second, then returns to Idle; any other code or a thrown exception goes straight back to
 * Idle.
 */
package cn.valbevik.crm.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.MyApplication
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.LoginCodeReq
import cn.valbevik.crm.http.request.LoginReq
import cn.valbevik.crm.http.request.RegisterReq
import cn.valbevik.crm.utils.LoginPreferencesUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    /**
     * Starts at Idle, and only getNewCode and startCountdown change it.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    fun onClickPassword(loginReq: LoginReq,navigateToMain: () -> Unit){
        viewModelScope.launch {
            UserApi.login(loginReq).also {
                if(null != it.data){
                    // The token is stored before navigating, so the next screen already sees the
                    // logged-in state.
                    LoginPreferencesUtil.setLoggedIn(MyApplication.appContext, it.data!!.adminToken)
                    navigateToMain()
                }
            }

        }
    }

    fun onClickCode(loginReq: LoginCodeReq,navigateToMain: () -> Unit){
        viewModelScope.launch {
            UserApi.codeLogin(loginReq).also {
                if(null != it.data){
                    LoginPreferencesUtil.setLoggedIn(MyApplication.appContext, it.data!!.adminToken)
                    navigateToMain()
                }
            }

        }
    }

    // 获取验证码，成功后开始倒计时
    fun getNewCode(phone: String) {
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            try {
                val response = UserApi.getNewCode(phone, "login")
                // Only code 0 starts the countdown.
                if (response.code == 0) {
                    // 开始倒计时
                    startCountdown()
                } else {
                    _uiState.value = UiState.Idle
                }
            } catch (e: Exception) {
                // 请求失败，恢复为 Idle 状态
                _uiState.value = UiState.Idle
            }
        }
    }

    // 启动倒计时逻辑
    private fun startCountdown() {
        viewModelScope.launch {
            // Emits 60 states about a second apart; for example, after 3 seconds the state is
            // Countdown(57).
            for (i in 60 downTo 1) {
                // 更新为 Countdown 状态，表示正在倒计时
                _uiState.value = UiState.Countdown(i)
                delay(1000) // 每秒减少 1
            }
            // 倒计时结束，更新为 Idle 状态
            _uiState.value = UiState.Idle
        }
    }

    // 注册用户
    fun register(registerReq: RegisterReq, navigateToMain: () -> Unit) {
        viewModelScope.launch {
            val response = UserApi.register(registerReq)
            // Unlike the login paths, no token is stored before navigating.
            if (response.code == 0) {
                navigateToMain()
            }
        }
    }

    // 定义状态类，表示登录/注册流程的不同状态
    sealed class UiState {
        data object Loading : UiState()
        /**
         * Holds the seconds still remaining, from 60 down to 1.
         */
        data class Countdown(val countdown: Int) : UiState()
        data object Idle : UiState()
    }
}

/*
 * Checks a password-change form and submits it, exposing progress as a StateFlow and one-time
 * error messages as a SharedFlow. changePwd resets the state to Idle, then checks the three fields
 * in order and stops at the first failure through showError. If all checks pass it sets Loading
 * and calls UserApi.resetPassword. A code of 0 sets Success and starts logout, which clears the
 * stored login data only when the logout call also returns 0. Any other code, or a thrown
 * exception, returns the state to Idle with a generic error.
 */
package cn.valbevik.crm.feature.me.set.change_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.MyApplication
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.utils.LoginPreferencesUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChangePwdViewModel : ViewModel() {

    // UI 状态（空闲/加载中/成功）
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    // 一次性错误事件
    private val _errorEvent = MutableSharedFlow<String>()
    /**
     * With no replay, a message emitted while nothing is collecting is dropped rather than kept
     * for a later collector.
     */
    val errorEvent: SharedFlow<String> = _errorEvent.asSharedFlow()

    /**
     * emit is a suspending call, so it runs in a coroutine and the checks in changePwd can report
     * errors without suspending.
     */
    private fun showError(message: String) {
        viewModelScope.launch {
            _errorEvent.emit(message)
        }
    }

    fun changePwd(old: String, new: String, confirm: String) {
        // Resetting the state first means an earlier Success or Loading is not left showing when a
        // check fails.
        _uiState.value = UiState.Idle
        if (old.isEmpty()) {
            showError("旧密码必填")
            return
        }
        if (new.isEmpty()) {
            showError("新密码必填")
            return
        }
        if (confirm.isEmpty()) {
            showError("确认密码必填")
            return
        }
        if (new != confirm) {
            showError("两次输入的密码不一致")
            return
        }
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            try {
                val baseBean = UserApi.resetPassword(old, new)
                if (baseBean.code == 0) {
                    _uiState.value = UiState.Success
                    // Success is set before logout starts, so the UI sees it even if the logout
                    // request then fails.
                    logout()
                } else {
                    _uiState.value = UiState.Idle
                    showError("请求失败，请联系客服")
                }
            } catch (e: Exception) {
                _uiState.value = UiState.Idle
                showError("请求失败，请联系客服")
            }
        }
    }

    fun logout(){
        viewModelScope.launch {
            try {
                val baseBean = UserApi.logout()
                if (baseBean.code == 0) {
                    LoginPreferencesUtil.clearAll(MyApplication.appContext)
                }
            } catch (e: Exception) {
                showError("请求失败，请联系客服")
            }
        }
    }


    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
    }
}

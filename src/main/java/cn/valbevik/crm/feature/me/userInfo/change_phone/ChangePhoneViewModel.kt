/*
 * Drives the phone rebinding screen. Requesting an SMS code sets uiState to Loading. A response
 * code of 0 then runs a Countdown back to Idle, and any other code or an exception returns
 * straight to Idle. Submitting merges the entered phone and code into the held request and sends
 * it without changing uiState.
 */
package cn.valbevik.crm.feature.me.userInfo.change_phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.NewPhoneReq

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChangePhoneViewModel : ViewModel() {
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data class Countdown(val countdown: Int) : UiState() // 倒计时更新
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Holds the request across submissions. Only phone and code are overwritten, so its third
     * field keeps its initial empty string.
     */
    private val newPhoneReq = MutableStateFlow(NewPhoneReq("", "", ""))

    fun getNewCode(phone: String) {
        _uiState.value = UiState.Loading // 请求验证码期间显示加载状态

        viewModelScope.launch {
            try {
               val res= UserApi.getNewCode(phone, "bindphone")
                if (res.code == 0){
                    startCountdown()
                } else {
                    _uiState.value = UiState.Idle
                }
            } catch (e: Exception) {
                // 请求失败，恢复可点击状态
                _uiState.value = UiState.Idle
            }
        }
    }

    private fun startCountdown() {
        viewModelScope.launch {
            // Emits 60, 59, … 1 one second apart, and Idle follows a second after Countdown(1),
            // about 60 seconds in all.
            for (i in 60 downTo 1) {
                _uiState.value = UiState.Countdown(i)
                delay(1000)
            }
            _uiState.value = UiState.Idle // 倒计时结束，恢复可点击状态
        }
    }

    // 提交换绑
    fun submitChangePhone(phone: String, smsCode: String) {
        viewModelScope.launch {
            newPhoneReq.value = newPhoneReq.value.copy(phone = phone, code = smsCode)
            val newPhoneReqeust = newPhoneReq.value
            try {
                // A failure is caught here, and uiState is never changed by this call.
                UserApi.setNewPhone(newPhoneReqeust)
            } catch (e: Exception) {
                // 请求失败，不影响页面
            }
        }
    }
}

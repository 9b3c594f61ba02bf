/*
 * Holds the duplicate-check results and the request state as StateFlows for the check screens, and
 * fills them from CrmApi.checkDuplicate.
 */
package cn.valbevik.crm.feature.applications.check

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.CheckDataItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.CheckNameReq
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DataCheckViewModel(): ViewModel() {
    // 管理客户组
    private val _customer = MutableStateFlow<List<CheckDataItem>>(emptyList())
    val customer: StateFlow<List<CheckDataItem>> = _customer


// 添加异步操作的状态管理：
sealed class UiState{
    /**
     * Idle stands for both the starting state and a failed reply; the screens shown do not tell
     * these apart.
     */
    data object Idle:UiState()
    data object Loading: UiState()
    data object Success: UiState()

}
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState : StateFlow<UiState> = _uiState

    /**
     * Sets Loading before launching, so the spinner shows at once. A reply with code 0 and a
     * non-null body publishes the list and Success; any other reply empties the list and returns
     * to Idle. Each call starts its own coroutine, so overlapping calls may finish in any order
     * and the last reply to arrive decides the state.
     */
    fun checkInfo(name: String) {
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            val resp = CrmApi.checkDuplicate(CheckNameReq(name))
            val body = resp.data
            if (resp.code == 0 && body != null) {
                _customer.value = body
                _uiState.value = UiState.Success
            } else {
                _customer.value = emptyList()
                _uiState.value = UiState.Idle
            }
        }
    }
    /**
     * Resets both flows to their starting values; a request already in flight is not cancelled and
     * still writes its result when it returns.
     */
    fun clearCheckedLists() {
    _customer.value = emptyList()
    _uiState.value = UiState.Idle
}
}

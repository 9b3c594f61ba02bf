/*
 * Backs an input component with two network calls launched in viewModelScope. One is a fuzzy
 * company search whose results and loading state are exposed as StateFlows. The other is a
 * duplicate-name check that answers through a callback. searchGS sets Loading at once, then
 * replaces both flows when the request finishes, and clearWildcardLists resets them. Failures are
 * turned into an empty list or false instead of being thrown to the caller.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.crm.WildcardItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.CheckNameReq
import cn.valbevik.crm.http.request.CompanyQueryReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Input 组件专用的 ViewModel，管理：
 * - 工商模糊查询（wildcardLists）
 * - 客户名称重名检测（onCheckDuplicate）
 */
class InputViewModel : ViewModel() {

    // 工商查询结果
    private val _wildcardLists = MutableStateFlow<List<WildcardItem>>(emptyList())
    /**
     * Read-only view for the UI; only this class writes through the private flow.
     */
    val wildcardLists: StateFlow<List<WildcardItem>> = _wildcardLists

    // 加载状态
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
    }
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    fun searchGS(search: String) {
        // Set before launching, so collectors see Loading before the request starts. Searches are
        // neither cancelled nor ordered, so when searches overlap, whichever response arrives last
        // sets the flows.
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            try {
                val resp = CrmApi.wildcard(CompanyQueryReq(search))
                if (resp.code == 0 && resp.data != null) {
                    _wildcardLists.value = resp.data
                    _uiState.value = UiState.Success
                } else {
                    // 接口返回但 data 为 null 或 code 非零，按空处理
                    _wildcardLists.value = emptyList()
                    _uiState.value = UiState.Idle
                }
            } catch (e: Exception) {
                // 网络异常等，不要让异常上抛，吞掉并重置为 Idle
                _wildcardLists.value = emptyList()
                _uiState.value = UiState.Idle
            }
        }
    }

    fun clearWildcardLists() {
        _wildcardLists.value = emptyList()
        _uiState.value = UiState.Idle
    }

    fun onCheckDuplicate(name: String, onResult: (Boolean) -> Unit) {
        // onResult runs inside viewModelScope and is never called if the ViewModel is cleared
        // before the response arrives.
        viewModelScope.launch {
            try {
                val resp = CrmApi.checkDuplicate(CheckNameReq(name))
                if (resp.code == 0 && resp.data != null) {
                    // Any non-empty data counts as a duplicate. For example, one matching record
                    // gives true, and an empty list gives false.
                    onResult(resp.data!!.isNotEmpty())
                } else {
                    onResult(false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onResult(false)
            }
        }
    }
}

/*
 * Holds the state for the approval screen: a paged approval list and a list of form options to
 * filter it by. The request in listReq starts from the saved-state "type" value. getApprovalList
 * changes it by tab and updateApproval by form id, and each change goes through refreshData.
 * refreshData builds a new Pager and publishes its flow in datum, so the UI must switch to the
 * latest inner flow. getApprovalOptions fills approvalOptions independently.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.core.model.handle.ApprovesList
import cn.valbevik.crm.http.api.HandleApi
import cn.valbevik.crm.http.request.ApprovalReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 审批模块
 */
class ApprovalViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    // 动态的 type 值，用于构建请求
    val crmWorkType = savedStateHandle.getStateFlow(
        "type",
        ""
    )

    /**
     * Stays emptyFlow, showing no rows, until getApprovalList or updateApproval first runs
     * refreshData.
     */
    private val _datum: MutableStateFlow<Flow<PagingData<ApprovalModel>>> =
        MutableStateFlow(emptyFlow())
    val datum: StateFlow<Flow<PagingData<ApprovalModel>>> = _datum

    private val _approvalOptions = MutableStateFlow<List<ApprovesList>>(emptyList())
    val approvalOptions: StateFlow<List<ApprovesList>> = _approvalOptions


    // 用来创建 审核列表 状态的
    private val listReq = MutableStateFlow(
        if (crmWorkType.value == "work") ApprovalReq(
            crmWorkType.value,
            "",
            2,
            "",
            10,
            1
        ) else ApprovalReq(crmWorkType.value, "", 2, limit = 10, page = 1)
    )

    /** the form id that the list is narrowed to ("" or null for all) */
    val formId: String? get() = listReq.value.formId

    /**
     *
     * 获取审批列表
     * */

    fun getApprovalList(selectedTab: Int) {
        viewModelScope.launch {
            // Tab index maps to request type: tab 0 sends 2, 1 sends 3, 2 sends 4, 3 sends 5;
            // any other index falls back to 2.
            listReq.value = listReq.value.copy(
                type = when (selectedTab) {
                    0 -> 2
                    1 -> 3
                    2 -> 4
                    3 -> 5
                    else -> 2
                }
            )
            refreshData()
        }
    }

    /**
     *
     * 获取审批类型
     * */

    fun getApprovalOptions() {
        viewModelScope.launch {
            // This synthetic entry always heads a successful result, so the picker offers an
            // unfiltered choice first.
            val sName = ApprovesList(formId = "", templateName = "全部")
            val it = HandleApi.getWorkSelectList()
            // Only code 0 counts as success; null data then leaves just the synthetic entry.
            if (it.code == 0) {
                _approvalOptions.update { old ->
                    listOf(sName) + (it.data ?: emptyList())
                }
            } else {
                // 直接用空列表覆盖原数据
                _approvalOptions.value = emptyList()
            }
        }
    }


    /**
     *
     * 更新审批类型
     *
     * @param formId 表单id
     * */

    fun updateApproval(formId: String) {
        viewModelScope.launch {
            // copy keeps the current type, so the tab choice and the form filter combine in one
            // request.
            listReq.update {
                it.copy(formId = formId)
            }
            refreshData()
        }
    }

    private fun refreshData() {
        // The factory reads crmWorkType and listReq each time Paging creates a source, so a reload
        // after invalidation uses the values current then.
        val data = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                ApprovalPagingSource(
                    HandleApi,
                    crmWorkType = crmWorkType.value,
                    listReq.value
                )
            })
            .flow
            .cachedIn(viewModelScope)

        // cachedIn shares loaded pages across collectors within viewModelScope; each refresh swaps
        // in a fresh cached flow rather than reusing the old one.
        _datum.value = data
    }

}

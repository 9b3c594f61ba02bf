/*
 * Keeps a paged list of CRM message items for one screen. getMessageList maps the chosen tab to a
 * request type and then rebuilds the pager. setFollowup marks items as read through HandleApi and
 * then rebuilds the pager. Each rebuild replaces the flow held in datum, so collectors must switch
 * to the newest inner flow. The work type is read from the saved-state key "type" and is empty
 * when that key is absent.
 */
package cn.valbevik.crm.feature.handle.message

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.http.api.HandleApi
import cn.valbevik.crm.http.request.CrmMessageReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class MessageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val crmWorkType = savedStateHandle.getStateFlow("type", "")
    private val _datum = MutableStateFlow<Flow<PagingData<CrmListItem>>>(emptyFlow())
    val datum: StateFlow<Flow<PagingData<CrmListItem>>> = _datum
    /**
     * This starting request is only changed by the copy in getMessageList, which rewrites type
     * alone.
     */
    private val _listReq = MutableStateFlow(
        CrmMessageReq(
            1,
            10,
            1,
            1
        )
    )

    fun getMessageList(selectedTab: Int) {
        viewModelScope.launch {
            _listReq.value = _listReq.value.copy(
                type = when (selectedTab) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 1
                }
            )
            refreshData()
        }

    }

    fun setFollowup(id: List<Int>) {
        viewModelScope.launch {
            // refreshData runs in the same coroutine and only after readItems returns.
            HandleApi.readItems(id)
            refreshData()
        }
    }

    fun refreshData() {
        // Each call builds a new Pager from the work type and request as they are at that moment,
        // and cachedIn keeps its loaded pages alive for viewModelScope.
        _datum.value = Pager(PagingConfig(pageSize = 10)) {
            MessagePagingSource(HandleApi, crmWorkType.value, _listReq.value)
        }.flow.cachedIn(viewModelScope)
    }
}

/*
 * Holds the paged user list for the user dialog, exposed as a StateFlow whose value is the current
 * paging flow. On creation it builds a Pager over DialogUserPagingSource with ten items per page.
 * The flow is cached in viewModelScope so that collectors share the pages already loaded.
 */
package cn.valbevik.crm.feature.list.userDialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.http.request.UserList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

class DialogUserViewModel : ViewModel() {
    /**
     * Starts as an empty flow and is replaced each time queryUserList runs.
     */
    private val _datum = MutableStateFlow<Flow<PagingData<User>>>(emptyFlow())
    val datum = _datum as StateFlow<Flow<PagingData<User>>>

    // 用户列表的查询条件
    private val userReq = MutableStateFlow(
        UserList(
            page = 1,
            limit = 10,
            nickName = "",
            pageNum = 1
        )
    )

    init {
        this.queryUserList()
    }

    private fun queryUserList() {
        // The factory reads userReq.value whenever a new source is created, such as on refresh, so
        // each source uses the request current at that moment.
        _datum.value = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { DialogUserPagingSource(userReq.value) }
        ).flow.cachedIn(viewModelScope)
    }
}

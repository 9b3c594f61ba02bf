/*
 * Holds the department search results and fetches them. queryUserList writes the search text into
 * a stored UserList request and calls UserApi.listUser in viewModelScope. It then publishes the
 * returned users through datum, which the screen collects.
 */
package cn.valbevik.crm.feature.me.deptSearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.core.model.user.UserListResponse
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.UserList

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeptSearchViewModel : ViewModel() {
    /**
     * Mutable backing flow that only this class writes, while datum exposes it read-only.
     */
    private val _datum: MutableStateFlow<List<User>> = MutableStateFlow(emptyList())
    val datum: StateFlow<List<User>> = _datum

    /**
     * Page stays 1 and limit 10 because only nickName is ever changed, so every query requests
     * just the first ten matches.
     */
    private val userReq = MutableStateFlow(UserList(page = 1, nickName = "", limit = 10, pageNum = 1))

    /**
     * Each call starts its own coroutine, so overlapping searches each write datum when they
     * finish.
     */
    fun queryUserList(searchText: String) {
        viewModelScope.launch {
            userReq.value = userReq.value.copy(nickName = searchText)
            val resp = UserApi.listUser(userReq.value)
            // The list is replaced only when both data and its list are non-null; otherwise the
            // previous results stay on screen.
            if ((resp.data as UserListResponse?)?.list != null) {
                _datum.value = (resp.data as UserListResponse).list
            }
        }
    }
}

/*
 * Holds two pieces of screen state: a paged user stream, built once at construction from a fixed
 * first-page request of ten, and a department tree fetched on demand from the API. Each is exposed
 * as a read-only StateFlow.
 */
package cn.valbevik.crm.feature.me.addressBook

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.valbevik.crm.core.model.user.TreeNode
import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.feature.list.userDialog.DialogUserPagingSource
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.UserList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class AddressViewmodel : ViewModel() {

    private val _datum = MutableStateFlow(emptyFlow<PagingData<User>>())

    val datum: StateFlow<Flow<PagingData<User>>> = _datum

    val _departmentsTree = MutableStateFlow<TreeNode?>(null)

    val departmentsTree: StateFlow<TreeNode?> = _departmentsTree

    /**
     * Each new paging source reads this request when the pager factory runs, so a changed value
     * only reaches sources created after the change.
     */
    private val userReq = MutableStateFlow(UserList(1, 10, "", 1))

    init {
        queryUserList()
    }

    private fun queryUserList() {
        // cachedIn keeps loaded pages for the ViewModel's lifetime, so collectors that
        // re-subscribe do not reload.
        _datum.value = Pager(
            config = PagingConfig(pageSize = 10)
        ) {
            DialogUserPagingSource(userReq.value)
        }.flow
            .cachedIn(viewModelScope)
    }

    fun getDepartmentsTree(deptId: Long) {
        viewModelScope.launch {
            try {
                // 直接调用挂起函数获取数据
                val response = UserApi.getTreeMobile(deptId)
                if (response.data != null) {
                    // Only the first root is kept. An empty list sets null, while a null data
                    // field leaves the previous tree in place.
                    _departmentsTree.value = response.data!!.firstOrNull()
                }
            } catch (e: Exception) {
                // 异常捕获
                Log.e("TAG", "请求异常: ${e.message}", e)
            }
        }
    }
}

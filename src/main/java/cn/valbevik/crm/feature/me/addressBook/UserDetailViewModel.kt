/*
 * Loads one user's detail at construction, using the userId from saved state (0 when absent), and
 * exposes the first user found; it stays null if the response holds none.
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.http.api.UserApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val userId = savedStateHandle.getStateFlow("userId", 0L)

    private val _firstUser = MutableStateFlow<User?>(null)

    val firstUser: StateFlow<User?> = _firstUser.asStateFlow()

    init {
        getUserDetail()
    }

    private fun getUserDetail() {
        viewModelScope.launch {
            val res = UserApi.getUserDetail(userId.value)
            val d = res.data
            // The response is nested twice: data holds a wrapper whose own data list supplies the
            // user.
            d?.data?.firstOrNull()
                ?.let {
                    _firstUser.value = it
                }
        }
    }
}

/*
 * Loads the signed-in user's profile, caches it in UserManager, and sends the local clientId back
 * to the server when the profile's clientId differs from it. Both requests run in viewModelScope,
 * so they stop when the ViewModel is cleared, and any exception is ignored.
 */
package cn.valbevik.crm.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.UserManager
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.UpdateUserInfo

import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    fun queryLoginUser() {
        viewModelScope.launch {
            val resp = try {
                UserApi.getInfo()
            } catch (e: Exception) {
                return@launch

            }

            try {
                if (resp.code != 0) return@launch
                val info = resp.data
                // This is assigned even when data is null, which overwrites any earlier cached
                // value with null.
                UserManager.userInfo = info
                val clientId = info?.clientId
                // A null, empty or different server clientId triggers the update. An equal one
                // skips it.
                if (clientId.isNullOrEmpty() || clientId != UserManager.clientId) {
                    //同步 clientId
                    val userInfo = UpdateUserInfo(
                        info?.realname,
                        info?.sex,
                        info?.email,
                        UserManager.clientId
                    )
                    UserApi.updateUserProfile(userInfo)
                }
            } catch (e: Exception) {

            }

        }
    }

}

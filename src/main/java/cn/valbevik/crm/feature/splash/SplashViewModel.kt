package cn.valbevik.crm.feature.splash

import androidx.lifecycle.ViewModel
import cn.valbevik.crm.MyApplication
import cn.valbevik.crm.utils.LoginPreferencesUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SplashViewModel : ViewModel() {
    /**
     * Emits once: true when no login token is saved, so the user has to log in.
     */
    val navigationEvent: Flow<Boolean> = flow {
        emit(LoginPreferencesUtil.isLoggedIn(MyApplication.appContext).isNullOrBlank())
    }
}

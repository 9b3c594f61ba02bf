package cn.valbevik.crm.feature.login

import androidx.compose.runtime.Composable
import cn.valbevik.crm.core.design.theme.ClientAppTheme

// Preview of the login route wrapped in the app theme.
@Composable
fun LoginRoutePreView() {
    ClientAppTheme {
        // Both callbacks are empty lambdas, so nothing happens on success or captcha.
        LoginRoute(toMain = {}, toRegister = {})
    }
}

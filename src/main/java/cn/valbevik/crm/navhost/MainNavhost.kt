package cn.valbevik.crm.navhost

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import cn.valbevik.crm.feature.login.loginScreen
import cn.valbevik.crm.feature.login.navigateToLogin
import cn.valbevik.crm.feature.main.mainScreen
import cn.valbevik.crm.feature.main.navigateToMain
import cn.valbevik.crm.feature.register.navigateToRegister
import cn.valbevik.crm.feature.register.registerScreen
import cn.valbevik.crm.feature.splash.splashScreen

/**
 * 应用的导航图：启动页、登录、注册、主页及其各模块
 */
@Composable
fun MainNavhost(navController: NavHostController, startDestination: String) {
    NavHost(navController = navController, startDestination = startDestination) {
        splashScreen(
            toMain = { navController.navigateToMain() },
            toLogin = { navController.navigateToLogin() }
        )
        loginScreen(
            toMain = { navController.navigateToMain() },
            toRegister = { navController.navigateToRegister() }
        )
        registerScreen(
            toMain = { navController.navigateToMain() },
            toLogin = { navController.navigateToLogin() }
        )
        mainScreen(navController)
        indexNavHost(navController)
    }
}

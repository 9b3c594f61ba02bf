/*
 * Registers the login destination and lets other screens navigate to it.
 */
package cn.valbevik.crm.feature.login

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val LOGIN_ROUTE = "login"

fun NavController.navigateToLogin() {
    navigate(LOGIN_ROUTE) {
        launchSingleTop = true
        // Removes splash from the back stack, so pressing back on login does not return to splash.
        popUpTo("splash") { inclusive = true }
    }
}

fun NavGraphBuilder.loginScreen(toMain: () -> Unit, toRegister: () -> Unit) {
    composable(LOGIN_ROUTE) {
        LoginRoute(toMain, toRegister)
    }
}

/*
 * Declares the register route, a helper that navigates to it, and the graph entry that shows
 * RegisterUI with caller-supplied callbacks.
 */
package cn.valbevik.crm.feature.register

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

// ------------------------------------------------------------
// 路由
// ------------------------------------------------------------

const val REGISTER_ROUTE = "register"

fun NavController.navigateToRegister() {
    navigate(REGISTER_ROUTE) {
        // Stops a second register screen being stacked when it is already on top.
        launchSingleTop = true
        // Pops the splash destination, itself included, so back does not return to it.
        popUpTo("splash") { inclusive = true }
    }
}

fun NavGraphBuilder.registerScreen(
    toMain: () -> Unit,
    toLogin: () -> Unit,
) {
    composable(route = REGISTER_ROUTE) {
        RegisterUI(toMain = toMain, toLogin = toLogin)
    }
}

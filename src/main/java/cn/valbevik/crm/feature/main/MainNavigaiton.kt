/*
 * Registers the main destination in the navigation graph and provides a way to reach it that
 * replaces the back stack. The five action objects are built once, when mainScreen runs, from the
 * same NavController, so every recomposition of the destination passes the same instances to
 * MainRoute.
 */
package cn.valbevik.crm.feature.main

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import cn.valbevik.crm.intent.AppAction
import cn.valbevik.crm.intent.HandleAction
import cn.valbevik.crm.intent.IndexAction
import cn.valbevik.crm.intent.ManageAction
import cn.valbevik.crm.intent.MineAction

const val MAIN_ROUTE = "main"

fun NavController.navigateToMain() {
    navigate(MAIN_ROUTE) {
        // Stops a second main entry from being pushed when main is already on top.
        launchSingleTop = true
        // 清空整个返回栈
        popUpTo(0) {
            inclusive = true
        }
    }
}

fun NavGraphBuilder.mainScreen(
    navController: NavController,
) {
    val mineAction = MineAction(navController)
    val manageAction = ManageAction(navController)
    val indexAction = IndexAction(navController)
    val handleAction = HandleAction(navController)
    val appAction = AppAction(navController)
    composable(route = MAIN_ROUTE) {
        MainRoute(
            mineAction
            , manageAction
            , indexAction
            , handleAction
            , appAction
        )
    }
}

/*
 * Hosts the five bottom tabs with their own NavController, separate from the app-level controller
 * that the Action objects wrap. On entry it asks MainViewModel to load the logged-in user once.
 * The navigation bar highlights the tab whose route matches the current back-stack entry, and
 * switching tabs saves and restores each tab's state.
 */
package cn.valbevik.crm.feature.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import cn.valbevik.crm.core.design.components.MyNavigationBar
import cn.valbevik.crm.feature.applications.AppUI
import cn.valbevik.crm.feature.handle.HandleRoute
import cn.valbevik.crm.feature.index.IndexRoute
import cn.valbevik.crm.feature.manage.ManageRoute
import cn.valbevik.crm.feature.me.MineScreen
import cn.valbevik.crm.intent.AppAction
import cn.valbevik.crm.intent.HandleAction
import cn.valbevik.crm.intent.IndexAction
import cn.valbevik.crm.intent.ManageAction
import cn.valbevik.crm.intent.MineAction

/**
 * 主页：底部导航栏与五个模块；模块内的页面跳转走外层导航（各 Action）
 */
@Composable
fun MainRoute(
    mineAction: MineAction,
    manageAction: ManageAction,
    indexAction: IndexAction,
    handleAction: HandleAction,
    appAction: AppAction,
) {
    val viewModel = viewModel<MainViewModel>()
    // 同步登录用户信息（含推送 clientId）
    LaunchedEffect(Unit) {
        viewModel.queryLoginUser()
    }
    // Navigates only between the five tabs. Pages outside the tabs are opened through the Action
    // objects.
    val tabController = rememberNavController()
    // Observed as state so the bar recomposes when the tab changes. It is null before the first
    // destination exists, and then the empty route matches no tab.
    val backStackEntry by tabController.currentBackStackEntryAsState()
    // The bar reports an index into this list, so the bar and the click handler must both use the
    // same entries order.
    val destinations = TopLevelDestination.entries
    Scaffold(
        bottomBar = {
            MyNavigationBar(
                destinations = destinations,
                currentDestination = backStackEntry?.destination?.route.orEmpty()
            ) { index ->
                tabController.navigate(destinations[index].route) {
                    // Pops back to the start tab and saves the popped tabs' state. The stack then
                    // holds at most the start tab and the current tab, so back from any tab
                    // returns to the start tab.
                    popUpTo(tabController.graph.findStartDestination().id) { saveState = true }
                    // Tapping the tab that is already selected does not push a second copy.
                    launchSingleTop = true
                    // Reopening a tab brings back the state saved when it was popped.
                    restoreState = true
                }
            }
        }
    ) { paddingValues ->
        NavHost(
            navController = tabController,
            startDestination = TopLevelDestination.INDEX.route,
            modifier = Modifier.padding(paddingValues)
        ) {
            composable(TopLevelDestination.INDEX.route) { IndexRoute(indexAction) }
            composable(TopLevelDestination.MANAGE.route) { ManageRoute(manageAction) }
            composable(TopLevelDestination.HANDLE.route) { HandleRoute(handleAction) }
            // The applications tab also gets indexAction, so it can open pages that belong to the
            // index module.
            composable(TopLevelDestination.APPLICATION.route) { AppUI(appAction, indexAction) }
            composable(TopLevelDestination.ME.route) { MineScreen(mineAction) }
        }
    }
}

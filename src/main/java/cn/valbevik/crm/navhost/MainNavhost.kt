/*
 * Builds the app-level navigation graph. Splash, login and register are wired to the navigateTo
 * helpers through callbacks. mainScreen and indexNavHost add their own destinations on the same
 * controller, and the remaining pages are registered directly by route pattern. Every Action
 * object here wraps this same controller, so the pages they open share one back stack. Arguments
 * declared with a type are parsed as Int or Long; those without one are strings.
 */
package cn.valbevik.crm.navhost

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import cn.valbevik.crm.feature.applications.ai.AIPage
import cn.valbevik.crm.feature.applications.check.DataCheck
import cn.valbevik.crm.feature.applications.registration.RegistrationDetailUI
import cn.valbevik.crm.feature.detail.DetailRoute
import cn.valbevik.crm.feature.applications.registration.RegistrationUI
import cn.valbevik.crm.feature.handle.approval.ApprovalRoute
import cn.valbevik.crm.feature.handle.approval.detail.ApprovalDetailRoute
import cn.valbevik.crm.feature.handle.message.MessageRoute
import cn.valbevik.crm.feature.manage.addOaItem.WorkFormDesignRoute
import cn.valbevik.crm.feature.me.addressBook.AddressBookUI
import cn.valbevik.crm.feature.me.addressBook.UserDetailUI
import cn.valbevik.crm.feature.me.connect.ConnectUI
import cn.valbevik.crm.feature.me.deptSearch.DeptSearchUI
import cn.valbevik.crm.feature.me.feedback.FeedbackUI
import cn.valbevik.crm.feature.me.set.change_password.ChangePassword
import cn.valbevik.crm.feature.me.userInfo.change_phone.ChangePhone
import cn.valbevik.crm.feature.me.userInfo.UserInfoUI
import cn.valbevik.crm.feature.me.introduce.IntroduceUI
import cn.valbevik.crm.feature.me.set.SetUI
import cn.valbevik.crm.feature.me.set.privacy.Privacy
import cn.valbevik.crm.feature.me.toggle.ToggleUI
import cn.valbevik.crm.intent.AppAction
import cn.valbevik.crm.intent.HandleAction
import cn.valbevik.crm.intent.IndexAction
import cn.valbevik.crm.intent.ManageAction
import cn.valbevik.crm.intent.MineAction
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
    // startDestination comes from the caller and must match one of the routes registered below.
    NavHost(navController = navController, startDestination = startDestination) {
        // The splash screen leaves either for the main screen or for login.
        splashScreen(
            toMain = { navController.navigateToMain() },
            toLogin = { navController.navigateToLogin() }
        )
        // Login can finish into the main screen or switch to registration.
        loginScreen(
            toMain = { navController.navigateToMain() },
            toRegister = { navController.navigateToRegister() }
        )
        // Registration can finish into the main screen or go back to login.
        registerScreen(
            toMain = { navController.navigateToMain() },
            toLogin = { navController.navigateToLogin() }
        )
        // Receives this controller. The bottom tabs inside use their own separate controller.
        mainScreen(navController)
        // Adds the index module's pages to this graph.
        indexNavHost(navController)
        // the pages that the Manage, Handle and Me tabs open
        val handleAction = HandleAction(navController)
        // Built once per graph build and shared by every destination below that takes it.
        val manageAction = ManageAction(navController)
        val mineAction = MineAction(navController)
        // {type} is a plain string segment. This page also gets a new IndexAction over the same
        // controller.
        composable("messageList/{type}") { MessageRoute(handleAction, IndexAction(navController)) }
        // {type} is a string segment that selects which approval list to show.
        composable("approvalList/{type}") { ApprovalRoute(handleAction) }
        // Five path segments. Only tabSelectedId is declared as Int, so that segment must be an
        // integer and the other four stay strings.
        composable(
            "handle/{type}/{businessId}/{taskId}/{formId}/{tabSelectedId}",
            arguments = listOf(navArgument("tabSelectedId") { type = NavType.IntType })
        ) { ApprovalDetailRoute(handleAction) }
        // operate stays a string. workId and processId are parsed as Long, so both segments must
        // be whole numbers.
        composable(
            "Manage/{operate}/{workId}/{processId}",
            arguments = listOf(
                navArgument("workId") { type = NavType.LongType },
                navArgument("processId") { type = NavType.LongType },
            )
        ) { WorkFormDesignRoute(manageAction) }
        // Used by the application pages registered below.
        val appAction = AppAction(navController)
        composable("app/AI") { AIPage(appAction) }
        composable("app/registration") { RegistrationUI(appAction) }
        // {name} is a string segment.
        composable("registration/{name}") { RegistrationDetailUI(appAction) }
        composable("app/data_check") { DataCheck(appAction) }
        // a duplicate found by the check opens as the record's detail
        composable("app/check_detail/{crm_type}/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) {
            // crm_type stays a string and id is parsed as Int. The page gets a new IndexAction
            // over the same controller.
            DetailRoute(IndexAction(navController))
        }
        // Pages opened from the Me tab, mostly under the MINE prefix.
        composable("MINE/introduce") { IntroduceUI(mineAction) }
        composable("MINE/connect") { ConnectUI(mineAction) }
        composable("MINE/toggle") { ToggleUI(mineAction) }
        composable("MINE/feedback") { FeedbackUI(mineAction) }
        composable("MINE/set") { SetUI(mineAction) }
        // These four routes have no MINE prefix but still take mineAction.
        composable("privacy") { Privacy(mineAction) }
        composable("changeForm") { ChangePassword(mineAction) }
        composable("MINE/userInfo") { UserInfoUI(mineAction) }
        composable("setPhone/change") { ChangePhone(mineAction) }
        composable("MINE/addressBook") { AddressBookUI(mineAction) }
        composable("MINE/addressBook/search") { DeptSearchUI(mineAction) }
        // userId is parsed as Long, so the segment must be a whole number.
        composable("MINE/user/detail/{userId}", arguments = listOf(navArgument("userId") { type = NavType.LongType })) {
            UserDetailUI(mineAction)
        }
    }
}

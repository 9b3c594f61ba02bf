/*
 * Wraps one NavController in named lambdas that each either pop the back stack or navigate to a
 * route string, so screens can receive plain callbacks instead of the controller.
 */
package cn.valbevik.crm.intent

import androidx.navigation.NavController
import cn.valbevik.crm.core.model.user.Tenant

/**
 * All lambdas capture the same controller, so every call acts on that one back stack.
 */
class MineAction(navController: NavController) {
    val back: () -> Unit = { navController.popBackStack() }
    val toConnect: () -> Unit = { navController.navigate("MINE/connect") }
    val toIntroduce: () -> Unit = { navController.navigate("MINE/introduce") }
    val toToggle: (List<Tenant>) -> Unit = { _ ->
        navController.navigate("MINE/toggle")
    }
    val toUserInfo: () -> Unit = { navController.navigate("MINE/userInfo") }
    val toChangePhone: () -> Unit = { navController.navigate("setPhone/change") }
    val toAddressBook: () -> Unit = { navController.navigate("MINE/addressBook") }
    val toUserSearch: () -> Unit = { navController.navigate("MINE/addressBook/search") }
    /**
     * The id is appended as a path segment, so id 42 navigates to MINE/user/detail/42.
     */
    val toUserDetail: (Long) -> Unit = { id ->
        navController.navigate("MINE/user/detail/$id")
    }
    val toFeedback: () -> Unit = { navController.navigate("MINE/feedback") }
    val toSet: () -> Unit = { navController.navigate("MINE/set") }
    val toChangePassword: () -> Unit = { navController.navigate("changeForm") }
    /**
     * These last routes have no MINE prefix.
     */
    val toLogin: () -> Unit = { navController.navigate("login") }
    val toPrivacy: () -> Unit = { navController.navigate("privacy") }
}

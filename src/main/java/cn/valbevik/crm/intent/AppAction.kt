/*
 * Turns a NavController into lambdas that screens can take as callbacks; each one pushes a route
 * string and fills in any arguments, and back pops the stack.
 */
package cn.valbevik.crm.intent

import androidx.navigation.NavController

class AppAction (navController: NavController) {
    //返回上一个页面
    val back : ()->Unit = {
        navController.popBackStack()
    }
    val toAIPage : () -> Unit = {
        navController.navigate("app/AI")
    }
    val toRegistration : () -> Unit = {
        navController.navigate("app/registration")
    }
    val toRegistrationDetail : (String) -> Unit = { label ->
        navController.navigate("registration/$label")
    }
    val toCheckData : () -> Unit = {
        navController.navigate("app/data_check")
    }
    /**
     * The arguments fill the path in order, so formId "A7" with index 2 gives
     * app/check_detail/A7/2.
     */
    val toCheckDetail : (String, Int) -> Unit = { formId ,index ->
        navController.navigate("app/check_detail/$formId/$index")
    }
}

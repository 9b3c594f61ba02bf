/*
 * Builds navigation callbacks from one NavController; the list routes add a type segment, and the
 * detail route joins five values into one path.
 */
package cn.valbevik.crm.intent

import androidx.navigation.NavController

class HandleAction (navController: NavController) {
    val back : () -> Unit = {
        navController.popBackStack()
    }
    val toMessageList : (String) -> Unit = { type ->
        navController.navigate("messageList/$type")
    }
    val toApprovalList : (String) -> Unit = { type ->
        navController.navigate("approvalList/$type")
    }
    /**
     * The values go into the path unescaped and in order, so ("a","b1","t9","f3",0) yields
     * handle/a/b1/t9/f3/0.
     */
    val toDetail : (String, String, String, String, Int) -> Unit = { type, businessId, taskId, formId, index ->
        navController.navigate("handle/$type/$businessId/$taskId/$formId/$index")
    }
}

/*
 * Wraps a NavController in two lambdas: one pops the back stack, and the other navigates to a
 * "Manage/operate/nameId/typeId" route built from its arguments.
 */
package cn.valbevik.crm.intent

import androidx.navigation.NavController

class ManageAction(navController: NavController) {

    val back: () -> Unit = {
        navController.popBackStack()
    }

    val toForm: (operate: String, nameId: Long, typeId: Long) -> Unit =
        { operate, nameId, typeId ->
            navController.navigate("Manage/${operate}/${nameId}/${typeId}")
        }

}

/*
 * Turns screen-level requests into navigation calls on one NavController. Each property is a
 * lambda that either pops the back stack or builds a route string from its arguments and navigates
 * to it. All lambdas capture the same controller, so they act on whatever back stack it holds when
 * they are invoked.
 */
package cn.valbevik.crm.intent

import androidx.navigation.NavController

class IndexAction(navController: NavController) {

    /**
     * The Boolean returned by popBackStack is dropped because the lambda is typed to return Unit.
     */
    val back: () -> Unit = {
        navController.popBackStack()
    }
    val toList: (type: String) -> Unit = {
        navController.navigate("list/$it")
    }
    val toAdd: (type: String, operate: String) -> Unit = { type, operate ->
        navController.navigate("formDesign/${type}/${operate}")
    }
    val goInvoiceAdd: (type: String) -> Unit = { type ->
        navController.navigate("formDesign/invoice/${type}")
    }
    /**
     * Arguments are joined in order as path segments, so toEdit("customer", "edit", 7) navigates
     * to "formDesign/customer/edit/7".
     */
    val toEdit: (type: String, operate: String, id: Int) -> Unit = { type, operate, id ->
        navController.navigate("formDesign/${type}/${operate}/${id}")
    }
    val goInvoiceEdit: (type: String, id: Int) -> Unit = { type, id ->
        navController.navigate("formDesign/invoice/${type}/${id}")
    }
    val toSearchList: (type: String) -> Unit = { type ->
        navController.navigate("search/${type}")
    }
    val toDetail: (type: String, id: Int) -> Unit = { type, id ->
        navController.navigate("detail/${type}/${id}")
    }
    val toFollow: (type: String, id: Int, batchId: String) -> Unit = { type, id, batchId ->
        navController.navigate("follow/${type}/${id}/${batchId}")
    }
    val toAddInvoiceInfo: (id: Int) -> Unit = {
        navController.navigate("invoiceInfo/${it}")
    }
    val toClockIn: () -> Unit = {
        navController.navigate("clockIn")
    }
    val goClockInAdd: () -> Unit = {
        navController.navigate("clockInAdd")
    }
    val toClockInDetail: (id: Int) -> Unit = {
        navController.navigate("clockInDetail/${it}")
    }
    val toDataBI: () -> Unit = {
        navController.navigate("dataBi")
    }

}

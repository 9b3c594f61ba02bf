/*
 * Click callback for the add action that chooses a route from the CRM type held in state when it
 * is clicked.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.State
import cn.valbevik.crm.intent.IndexAction

internal class ListRouteAddAction(
    private val indexAction: IndexAction,
    private val operate: String,
    private val crmTypeState: State<String>,
) : () -> Unit {
    override fun invoke() {
        // The invoice type has its own add route; every other type goes to the generic toAdd.
        if (crmTypeState.value == "invoice") {
            indexAction.goInvoiceAdd(operate)
        } else {
            indexAction.toAdd(crmTypeState.value, operate)
        }
    }
}

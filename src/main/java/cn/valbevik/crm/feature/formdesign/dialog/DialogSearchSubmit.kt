/*
 * Submit handler: each call passes the search state's current value to viewModel.searchCustomer,
 * so the latest typed text is used.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.runtime.MutableState

internal class DialogSearchSubmit(
    private val viewModel: DialogListViewModel,
    private val search: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.searchCustomer(search.value)
    }
}

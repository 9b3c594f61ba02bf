/*
 * Click callback that opens the filter by setting the shared expandedFilter state to true.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

internal class ExpandFilterAction(
    private val expandedFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedFilter.value = true
    }
}

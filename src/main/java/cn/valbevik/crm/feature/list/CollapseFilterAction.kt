/*
 * Click callback that closes the filter by writing false into the shared expandedFilter state.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

internal class CollapseFilterAction(
    private val expandedFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedFilter.value = false
    }
}

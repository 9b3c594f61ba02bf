/*
 * Opens the filter dropdown by setting its shared expansion flag to true.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

private class ExpandDownFilter(
    private val expandedDownFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedDownFilter.value = true
    }
}

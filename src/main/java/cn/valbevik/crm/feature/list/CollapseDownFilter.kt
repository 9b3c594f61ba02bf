/*
 * Closes the filter dropdown by setting its shared expansion flag to false.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

private class CollapseDownFilter(
    private val expandedDownFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedDownFilter.value = false
    }
}

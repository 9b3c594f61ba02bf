/*
 * Sets the shared filter-dropdown expansion flag to false; repeated calls leave it closed.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

private class CollapseDownFilterAfterAdd(
    private val expandedDownFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedDownFilter.value = false
    }
}

/*
 * Click callback for one filter entry that stores it as the selected filter and flips the
 * dropdown's expanded flag.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState
import cn.valbevik.crm.core.model.crm.FilterItem

internal class SelectFilterItemAction(
    private val item: FilterItem,
    private val selectedFilterItem: MutableState<FilterItem>,
    private val expandedDownFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedFilterItem.value = item
        // The flag is toggled rather than set to false, so a closed dropdown opens again.
        expandedDownFilter.value = !expandedDownFilter.value
    }
}

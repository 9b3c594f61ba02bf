/*
 * Closes the order menu by setting its shared expansion flag to false.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

private class CollapseOrderMenu(
    private val expandedOrder: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedOrder.value = false
    }
}

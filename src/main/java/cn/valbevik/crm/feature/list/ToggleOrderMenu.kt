/*
 * Flips the order menu's shared expansion flag, so a closed menu opens and an open menu closes.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableState

private class ToggleOrderMenu(
    private val expandedOrder: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedOrder.value = !expandedOrder.value
    }
}

/*
 * A callable that, when invoked, sets the shared menu visibility state to true.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState

internal class ClockInAddUIMenuVisibleLambda(private val isMenuVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isMenuVisible.value = true
    }
}

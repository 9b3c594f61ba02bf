/*
 * Callback that empties the held next-time text by assigning an empty string.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class NextTimeClearAction(private val nextTime: MutableState<String>) : () -> Unit {
    override fun invoke() {
        nextTime.value = ""
    }
}

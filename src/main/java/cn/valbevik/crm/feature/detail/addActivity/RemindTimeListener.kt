/*
 * Callback that recomputes the remind-time error flag, setting it true only when the held
 * remind-time text is empty.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class RemindTimeListener(
    private val remindTime: MutableState<String>,
    private val remindTimeError: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        remindTimeError.value = remindTime.value.isEmpty()
    }
}

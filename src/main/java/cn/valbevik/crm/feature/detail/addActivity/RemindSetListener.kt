/*
 * Callback that recomputes the remind-set error flag, setting it true only when the held
 * remind-set text is empty.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class RemindSetListener(
    private val remindSet: MutableState<String>,
    private val remindSetError: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        remindSetError.value = remindSet.value.isEmpty()
    }
}

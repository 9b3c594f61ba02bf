/*
 * Callback that recomputes the next-time error flag, setting it true only when the held category
 * text is empty.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class NextTimeCategoryListener(
    private val category: MutableState<String>,
    private val nextTimeError: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        nextTimeError.value = category.value.isEmpty()
    }
}

/*
 * Callback that writes each new text value into the shared content state.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState

internal class ContentSetter(
    private val content: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        content.value = it
    }
}

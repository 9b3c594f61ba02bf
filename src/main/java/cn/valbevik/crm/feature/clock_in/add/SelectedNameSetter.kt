/*
 * Callback that stores the chosen name in shared state each time a selection is made.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState

internal class SelectedNameSetter(
    private val selectedName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedName.value = it
    }
}

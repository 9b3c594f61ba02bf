/*
 * Change handler that writes each new search text into the search state without starting a query.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.runtime.MutableState

internal class DialogSearchChange(
    private val search: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        search.value = it
    }
}

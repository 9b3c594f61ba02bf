/*
 * A function object that flips the date menu's expanded flag and ignores the Boolean passed to it.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.MutableState

internal class DateExpandedToggle(
    private val expandedDate: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        writeExpandedDate(expandedDate, !readExpandedDate(expandedDate))
    }
}

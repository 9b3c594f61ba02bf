/*
 * Returns a text-change handler that stores the new content and raises the error flag whenever it
 * is empty.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal fun AddActivityContentChange(
    contentDelegate: MutableState<String>,
    errorDelegate: MutableState<Boolean>,
): (String) -> Unit = {
    contentDelegate.value = it
    errorDelegate.value = contentDelegate.value.isEmpty()
}

/*
 * Builds a callback that closes the reminder menu by clearing its flag.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal fun AddActivityCollapseRemindMenu(
    expandedRemindDelegate: MutableState<Boolean>
): () -> Unit = {
    expandedRemindDelegate.value = false
}

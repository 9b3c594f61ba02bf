/*
 * Builds a callback that closes a dropdown by clearing its expanded flag.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal fun AddActivityCollapseMenu(
    expandedDelegate: MutableState<Boolean>
): () -> Unit = {
    expandedDelegate.value = false
}

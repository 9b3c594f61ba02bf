/*
 * Reads and writes single MutableState values for the filter row, so callers pass the state holder
 * rather than its value. A read made through these helpers during composition still subscribes the
 * calling scope to later changes.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.MutableState

// Reads and writes of the filter row's states, named as the dropdowns call them.
internal fun readSelectedSceneName(selectedSceneName: MutableState<String>) = selectedSceneName.value

internal fun readExpandedScene(expandedScene: MutableState<Boolean>) = expandedScene.value

internal fun readSelectedOrderText(selectedOrderText: MutableState<String>) = selectedOrderText.value

internal fun writeSelectedOrderText(selectedOrderText: MutableState<String>, text: String) {
    selectedOrderText.value = text
}

internal fun readExpandedDate(expandedDate: MutableState<Boolean>) = expandedDate.value

internal fun writeExpandedDate(expandedDate: MutableState<Boolean>, expanded: Boolean) {
    expandedDate.value = expanded
}

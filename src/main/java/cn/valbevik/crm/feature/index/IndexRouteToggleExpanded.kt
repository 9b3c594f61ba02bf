/*
 * Flips the shared scene-dropdown expanded state each time it is called, taking no argument.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.MutableState

internal class IndexRouteToggleExpanded(
    private val expandedScene: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        expandedScene.value = !expandedScene.value
    }
}

/*
 * Flips the shared scene-dropdown expanded state on each call; the Boolean argument it receives is
 * ignored.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.MutableState

internal class IndexRouteExpandToggle(
    private val expandedScene: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expandedScene.value = !expandedScene.value
    }
}

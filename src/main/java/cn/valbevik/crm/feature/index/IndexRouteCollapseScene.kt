/*
 * Callback that closes the scene dropdown by setting the shared expanded state to false.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.runtime.MutableState

internal class IndexRouteCollapseScene(
    private val expandedScene: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedScene.value = false
    }
}

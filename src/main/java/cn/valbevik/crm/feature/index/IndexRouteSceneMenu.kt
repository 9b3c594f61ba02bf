/*
 * Fills the scene dropdown with one entry per scene option; picking an entry shows its name, asks
 * the view model for that scene and closes the menu, with the open state shared with the toggle
 * and collapse callbacks.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.valbevik.crm.core.model.chart.SceneItem

internal class IndexRouteSceneMenu(
    private val sceneOptions: State<List<SceneItem>>,
    private val viewModel: IndexViewModel,
    private val selectedSceneName: MutableState<String>,
    private val expandedScene: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override operator fun invoke(scope: ColumnScope) {
        // Reading sceneOptions.value here makes the menu recompose when the option list changes.
        sceneOptions.value.forEach {
            DropdownMenuItem(
                text = { Text(it.data) },
                onClick = {
                    selectedSceneName.value = it.data
                    viewModel.updateScene(it.id)
                    expandedScene.value = false
                },
            )
        }
    }

}

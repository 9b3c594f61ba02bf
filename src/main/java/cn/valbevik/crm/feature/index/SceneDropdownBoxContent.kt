/*
 * Renders the scene filter in the same shape as the date filter: a read-only field that anchors an
 * exposed dropdown. Its open flag and selected name live in caller-owned MutableStates. The menu
 * items are built by IndexRouteSceneMenu from the sceneOptions list of SceneItem, the view model
 * and both states.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.background
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.core.model.chart.SceneItem

@Composable
internal fun ExposedDropdownMenuBoxScope.SceneDropdownBoxContent(
    selectedSceneName: MutableState<String>,
    expandedScene: MutableState<Boolean>,
    sceneOptions: State<List<SceneItem>>,
    viewModel: IndexViewModel,
) {
    // Reading the state here makes the field recompose whenever the selected scene name changes.
    val sceneName = readSelectedSceneName(selectedSceneName)
    // Clicks go to a remembered IndexRouteToggleExpanded object, and text input goes to
    // IndexRouteNoOpString.
    MyTextField(
        value = sceneName,
        onValueChange = IndexRouteNoOpString,
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
        placeholder = "请选择",
        readonly = true,
        isDropdown = true,
        trailingIcon = R.drawable.round_arrow_drop_down_24,
        onClick = remember { IndexRouteToggleExpanded(expandedScene) }
    )
    // The content lambda builds the menu with IndexRouteSceneMenu and then invokes it with the
    // menu's column scope as receiver.
    ExposedDropdownMenu(
        readExpandedScene(expandedScene),
        onDismissRequest = remember { IndexRouteCollapseScene(expandedScene) },
        modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer),
        content = { IndexRouteSceneMenu(sceneOptions, viewModel, selectedSceneName, expandedScene)(this) },
    )
}

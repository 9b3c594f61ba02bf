/*
 * Draws a read-only text field that opens a dropdown of scenes, and a picked scene is reported
 * back to the caller and the view model. The expanded flag and the shown name belong to the caller
 * and change only through the passed callbacks.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyTextField
import cn.valbevik.crm.core.model.crm.SceneModel
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType

// Anchor text field and dropdown list for choosing a scene
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.SceneDropdownMenuContent(
    selectedSceneName: String,
    onSelectedSceneNameChange: (String) -> Unit,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    sceneOptions: List<SceneModel>,
    viewModel: DialogListViewModel
) {
    // The anchor is registered as not editable. A click flips the caller's expanded flag rather
    // than setting it, so a second tap closes the menu.
    MyTextField(
        selectedSceneName,
        {},
        Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
        "请选择",
        true,
        showTrailingIcon = true,
        trailingIcon = R.drawable.round_arrow_drop_down_24,
        trailingIconColor = MaterialTheme.colorScheme.onSecondary,
        onClick = { onExpandedChange(!expanded) }
    )
    // An outside tap or back press always reports false, which closes the menu.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = { onExpandedChange(false) },
        modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)
    ) {
        // Picking an item updates the shown name, asks the view model to switch scene by sceneId,
        // then closes the menu. An empty sceneOptions list opens an empty menu.
        sceneOptions.forEach { scene ->
            DropdownMenuItem(
                text = { Text(text = scene.name) },
                onClick = {
                    onSelectedSceneNameChange(scene.name)
                    viewModel.updateSceneType(scene.sceneId)
                    onExpandedChange(false)
                }
            )
        }
    }
}

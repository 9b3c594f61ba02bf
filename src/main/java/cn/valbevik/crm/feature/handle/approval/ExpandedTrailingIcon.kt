package cn.valbevik.crm.feature.handle.approval

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Renders the expanded trailing icon in the text field.
 *
 * @property expanded Mutable state holding the menu expanded state.
 */
private class ExpandedTrailingIcon(
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading expanded.value during composition subscribes this icon, so the arrow redraws
        // whenever the menu opens or closes.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}

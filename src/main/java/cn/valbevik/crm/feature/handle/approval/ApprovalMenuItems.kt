package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.valbevik.crm.core.model.handle.ApprovesList

/**
 * Renders the dropdown menu items for approval options.
 *
 * @property approvalOptions List of approval options from the state.
 * @property viewModel The approval view model.
 * @property selectedApprovalName Mutable state holding the selected approval name.
 * @property expanded Mutable state holding the menu expanded state.
 */
internal class ApprovalMenuItems(
    private val approvalOptions: State<List<ApprovesList>>,
    private val viewModel: ApprovalViewModel,
    private val selectedApprovalName: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Reading the state during composition recomposes the menu when the list changes. An empty
        // list renders no items, and each option gets its own label and select callback.
        approvalOptions.value.forEach { option ->
            DropdownMenuItem(
                text = { ApprovalOptionLabel(option)() },
                onClick = ApprovalOptionSelect(
                    option = option,
                    viewModel = viewModel,
                    selectedApprovalName = selectedApprovalName,
                    expanded = expanded
                )
            )
        }
    }
}

package cn.valbevik.crm.feature.handle.approval

import androidx.compose.runtime.MutableState
import cn.valbevik.crm.core.model.handle.ApprovesList

/**
 * Callback invoked when an approval option is selected.
 *
 * @property option The selected approval option.
 * @property viewModel The view model for updating approval details.
 * @property selectedApprovalName Mutable state holding the selected approval name.
 * @property expanded Mutable state holding the menu expanded state.
 */
internal class ApprovalOptionSelect(
    private val option: ApprovesList,
    private val viewModel: ApprovalViewModel,
    private val selectedApprovalName: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The name and the formId come from the same option, which keeps the displayed name paired
        // with the approval the view model loads.
        selectedApprovalName.value = option.templateName
        viewModel.updateApproval(option.formId)
        // The menu closes even when the option picked is already the selected one.
        expanded.value = false
    }
}

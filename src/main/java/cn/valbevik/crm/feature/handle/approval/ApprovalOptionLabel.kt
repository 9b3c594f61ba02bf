package cn.valbevik.crm.feature.handle.approval

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.valbevik.crm.core.model.handle.ApprovesList

/**
 * Renders the label for an approval option item.
 *
 * @property option The approval option.
 */
internal class ApprovalOptionLabel(
    private val option: ApprovesList
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shows templateName, the same value ApprovalOptionSelect writes into the selected name,
        // so the menu label and the field text match.
        Text(option.templateName)
    }
}

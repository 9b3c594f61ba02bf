/*
 * Thin wrapper that forwards the dismiss callback and the type string to DialogTopBar.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.runtime.Composable

@Composable
internal fun DialogTopBarContent(
    onDismiss: () -> Unit,
    type: String
) {
    DialogTopBar(onDismiss = onDismiss, type = type)
}

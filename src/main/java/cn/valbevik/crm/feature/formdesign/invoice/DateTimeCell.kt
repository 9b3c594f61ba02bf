/*
 * Composable that accepts the invoice date string and emits no UI.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.Composable

@Composable
fun DateTimeCell(
    invoiceDate: String
) {
}

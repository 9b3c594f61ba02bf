/*
 * Composable that takes an invoice type id and its display name.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.Composable

@Composable
fun SelectCell(invoiceType: Int, invoiceTypeName: String) {
}

/*
 * Composable that takes nullable dialog data and emits no UI.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.runtime.Composable

import cn.valbevik.crm.core.model.formdesign.DialogData

@Composable
fun DialogCell(data: DialogData?) {
}

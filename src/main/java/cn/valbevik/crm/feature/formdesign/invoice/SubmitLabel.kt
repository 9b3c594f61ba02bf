package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The invoice form's submit button text. */
@Composable
fun submitLabel() {
    Text("提交")
}

/*
 * Shows a dialog that only its two buttons can end, because onDismissRequest is empty and tapping
 * outside or pressing back leaves it open. What re-agreeing and exiting do is left to the caller.
 */
package cn.valbevik.crm.feature.privacy

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 不同意隐私政策后的提示：重新同意后继续，否则退出应用
 */
@Composable
fun ExitDialog(onReAgree: () -> Unit, onExit: () -> Unit) {
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = onReAgree) {
                Text("同意并继续")
            }
        },
        dismissButton = {
            TextButton(onClick = onExit) {
                Text("退出应用")
            }
        },
        title = { Text("温馨提示") },
        text = {
            Text("需要您同意《隐私政策》后才能继续使用本应用。")
        },
        containerColor = Color.White
    )
}

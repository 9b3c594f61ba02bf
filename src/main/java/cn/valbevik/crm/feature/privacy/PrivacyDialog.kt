/*
 * Asks the user to accept the service agreement and privacy policy in a dialog that ignores
 * outside taps and back presses, because onDismissRequest is empty. The caller decides what the
 * agree and disagree callbacks do.
 */
package cn.valbevik.crm.feature.privacy

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 首次启动的隐私政策弹窗：同意后继续，不同意则转到退出提示
 */
@Composable
fun PrivacyDialog(onAgree: () -> Unit, onDisagree: () -> Unit) {
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = onAgree) {
                Text("同意")
            }
        },
        dismissButton = {
            TextButton(onClick = onDisagree) {
                Text("不同意")
            }
        },
        title = { Text("个人信息保护指引") },
        text = {
            Text("感谢您使用本应用。在使用前，请阅读并同意《用户服务协议》与《隐私政策》，我们将按照协议收集和使用您的个人信息。")
        },
        containerColor = Color.White
    )
}

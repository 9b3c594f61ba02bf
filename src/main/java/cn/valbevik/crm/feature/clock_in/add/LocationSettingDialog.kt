/*
 * Shows a white alert dialog saying that location permission was denied. "去设置" calls openSettings
 * and "取消" calls onDismiss, and the caller decides what each does and whether the dialog stays on
 * screen.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun LocationSettingDialog(
    onDismiss: () -> Unit,
    openSettings: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { /* 禁止点击外部消失 */ },
        confirmButton = {
            TextButton(onClick = openSettings) {
                Text("去设置")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = { Text("需要开启定位权限") },
        text = {
            Text(
                "定位权限被拒绝，无法获取位置信息。\n" +
                        "请到设置中手动开启定位权限。"
            )
        },
        containerColor = Color.White   // ★ 统一背景色（白色）
    )
}

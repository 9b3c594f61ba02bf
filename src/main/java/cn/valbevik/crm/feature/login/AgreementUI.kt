/*
 * Shows a consent dialog asking the user to accept the user service agreement and privacy policy
 * before logging in. Taps on the message are mapped back to tagged title spans to open either
 * document. Confirming closes the dialog, then calls onSelect and onLogin in that order, while
 * cancelling only closes it.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

@Composable
fun AgreementUI(onDismiss: () -> Unit, onSelect: () -> Unit, onLogin: () -> Unit, toUserService: () -> Unit, toPrivacyService: () -> Unit) {
    // The string is built during composition because MaterialTheme colors can only be read there;
    // the linked titles use primary and the surrounding text uses primaryContainer.
    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primaryContainer)) {
            append("请阅读并同意")
        }
        // The annotation covers only the text appended before the matching pop(), so each tag
        // spans exactly its bracketed title.
        pushStringAnnotation("USER_SERVICE", "user_service")
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
            append("《用户服务协议》")
        }
        pop()
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primaryContainer)) {
            append("、")
        }
        pushStringAnnotation("PRIVACY_POLICY", "privacy_policy")
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
            append("《隐私政策》")
        }
        pop()
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primaryContainer)) {
            append("后进行登录")
        }
    }

    // With an empty onDismissRequest, tapping outside or pressing back leaves the dialog open, so
    // only the two buttons close it.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onSelect()
                onLogin()
            }) {
                Text("同意并登陆")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text("取消")
            }
        },
        title = { Text("请阅读并同意") },
        text = {
            ClickableText(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(fontSize = 14.sp),
                onClick = { offset ->
                    val annotation = annotatedString.getStringAnnotations(offset, offset).firstOrNull()
                    if (annotation != null) {
                        // Only the first annotation at the tapped offset is checked, and taps on
                        // untagged text find none and are ignored.
                        when (annotation.tag) {
                            "USER_SERVICE" -> toUserService()
                            "PRIVACY_POLICY" -> toPrivacyService()
                        }
                    }
                }
            )
        },
        containerColor = Color.White
    )
}

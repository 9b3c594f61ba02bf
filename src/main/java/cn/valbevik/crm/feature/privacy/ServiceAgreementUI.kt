/*
 * Shows a full-width dialog whose white top bar holds a close button that reports dismissal to the
 * caller, with PrivacyPolicyText as the body; a preview renders it inside the app theme.
 */
package cn.valbevik.crm.feature.privacy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cn.valbevik.crm.core.design.theme.ClientAppTheme

@Composable
fun UserServiceAgreementUI(onDismiss: () -> Unit = {}) {
    // Back presses and outside taps are ignored, so the close button is the only path to
    // onDismiss, and the dialog stays on screen until the caller stops composing it; turning off
    // the platform default width lets it fill the screen width.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onDismiss) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = "Close")
                        }
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                        containerColor = Color.White
                    )
                )
            }
        ) {
            PrivacyPolicyText()
        }
    }
}

@Preview
@Composable
fun OpenUserServiceAgreementPreview() {
    ClientAppTheme {
        // The default no-op onDismiss means the close button does nothing here.
        UserServiceAgreementUI()
    }
}

/*
 * Shows a full-width dialog holding a scaffold. Its centered top bar shows the privacy-policy
 * title on white, and a back arrow calls onDismiss. The scaffold body draws nothing.
 */
package cn.valbevik.crm.feature.privacy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cn.valbevik.crm.core.design.theme.ClientAppTheme

@Composable
fun PrivacyAgreementUI(onDismiss: () -> Unit = {}) {

    // The empty onDismissRequest makes back presses and outside taps do nothing, so the arrow is
    // the only control here that calls onDismiss.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // With platform default width turned off, the scaffold can span the full window width
        // instead of the standard dialog width.
        Scaffold(topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text("隐私政策")
                },
                navigationIcon = {
                    IconButton(
                        onClick = onDismiss
                    ) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                )
            )
        }) {

        }
    }

}

/**
 * Renders the dialog inside the app theme with the default no-op onDismiss.
 */
@Preview
@Composable
fun ServiceAgreementUIPreview() {
    ClientAppTheme {
        PrivacyAgreementUI()
    }
}

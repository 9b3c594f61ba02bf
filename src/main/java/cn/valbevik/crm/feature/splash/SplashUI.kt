/*
 * Shows a white splash screen with a centred logo while SplashViewModel decides where to go next.
 * Each boolean from its navigationEvent flow picks one of the two callbacks supplied by the
 * navigation graph, and both callbacks default to no-ops so the preview can render the screen on
 * its own.
 */
package cn.valbevik.crm.feature.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SplashUI(toMain: () -> Unit = {}, toLogin: () -> Unit = {}) {
    // The view model is kept across recompositions, so recomposing does not create a new one.
    val viewModel = viewModel<SplashViewModel>()

    // The view model emits whether the user still has to log in.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        viewModel.navigationEvent.collectLatest { needLogin ->
            if (needLogin) {
                toLogin()
            } else {
                toMain()
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = 200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.splash),
            null,
            modifier = Modifier.size(100.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SplashScreenPre() {
    ClientAppTheme {
        SplashUI()
    }
}

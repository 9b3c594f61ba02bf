package cn.valbevik.crm.feature.applications

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Copies the default centered-bar colors and overrides only the container, so title and icon
 * colors stay default.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val ComposableSingletonsAppUIKt2: @Composable () -> Unit = {
    CenterAlignedTopAppBar(
        title = ComposableSingletonsAppUIKt.lambda_1,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
    )
}

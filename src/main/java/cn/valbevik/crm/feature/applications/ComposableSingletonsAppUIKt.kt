package cn.valbevik.crm.feature.applications

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * topBar's body reads title only when composed, so initialization never cycles.
 */
object ComposableSingletonsAppUIKt {
    // Title shown in the applications top app bar
    internal val title: @Composable () -> Unit = {
        Text("应用中心", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
    }

    /**
     * Copies the default centered-bar colors and overrides only the container, so title and icon
     * colors stay default.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val topBar: @Composable () -> Unit = {
        CenterAlignedTopAppBar(
            title = title,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
        )
    }
}

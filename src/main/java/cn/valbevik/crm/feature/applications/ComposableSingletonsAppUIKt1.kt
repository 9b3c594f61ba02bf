package cn.valbevik.crm.feature.applications

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Title shown in the applications top app bar
internal val ComposableSingletonsAppUIKt1: @Composable () -> Unit = {
    Text("应用中心", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
}

/*
 * Holds two composable lambdas as singleton values: one draws the handle screen's top bar, the
 * other an 18sp list heading in the theme's primaryContainer colour.
 */
package cn.valbevik.crm.feature.handle

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ComposableSingletonsHandleRouteKt {
    internal val topBar: @Composable () -> Unit = {
        HandleTopBar()
    }
    internal val listTitle: @Composable () -> Unit = {
        Text(
            text = "功能列表",
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 18.sp
        )
    }
}

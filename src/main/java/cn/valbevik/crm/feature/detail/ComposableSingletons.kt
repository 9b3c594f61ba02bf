/*
 * Keeps one composable lambda, a 32 dp back-arrow icon, in a nested object so that every caller
 * reuses the same instance.
 */
package cn.valbevik.crm.feature.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    internal object DetailRouteKt {
        /**
         * No tint is passed, so the icon takes the content colour from the surrounding
         * composition.
         */
        val lambda1: @Composable (() -> Unit) = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = "返回",
                modifier = Modifier.size(32.dp),
            )
        }

    }

}

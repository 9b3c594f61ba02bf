/*
 * Makes a modifier clickable with no press indication, for taps that should show no ripple.
 */
package cn.valbevik.crm.core.extension

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * 无水波纹的点击
 */
fun Modifier.clickableNoRipper(onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered inside composed, so each use site keeps its own across
    // recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

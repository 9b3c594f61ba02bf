/*
 * Provides a RippleTheme that draws no ripple; file-wide suppression lets this deprecated API
 * compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package cn.valbevik.crm.core.design.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Transparent

    /**
     * Dragged, focused, hovered and pressed alphas are all zero.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}

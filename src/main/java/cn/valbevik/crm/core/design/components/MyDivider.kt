/*
 * Wraps Material3 HorizontalDivider in four preset dividers. MyDivider and FillDivider span the
 * full width and accept a modifier, color and thickness. WidthDivider and WhiteDivider draw short
 * fixed-width bars with fixed styling. The default colors come from MaterialTheme, so they follow
 * the current theme.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MyDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSecondary,
    thickness: Dp = 1.dp,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 16.dp
) {
    // Because padding comes after fillMaxWidth, the line is inset rather than widened. On a
    // 360dp-wide parent with the default 16dp on each side, it draws 328dp long.
    HorizontalDivider(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = paddingStart, end = paddingEnd),
        thickness = thickness,
        color = color
    )
}

@Composable
fun FillDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSecondary,
    thickness: Dp = 1.dp
) {
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = thickness,
        color = color
    )
}

@Composable
fun WidthDivider() {
    // The top padding sits inside the 60dp width, so the bar stays 60dp long and is pushed 5dp
    // down.
    HorizontalDivider(Modifier.width(60.dp).padding(top = 5.dp), 1.dp, MaterialTheme.colorScheme.secondaryContainer)
}

@Composable
fun WhiteDivider() {
    // This 30dp bar is always white, whatever the theme.
    HorizontalDivider(Modifier.width(30.dp), 2.dp, Color.White)
}

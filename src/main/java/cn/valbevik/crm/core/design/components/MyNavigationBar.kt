/*
 * Draws a bottom navigation bar: a white 65dp row with a thin divider along its top edge, holding
 * one equal-width tab per destination. A tab counts as selected when its route equals
 * currentDestination, and that choice sets both its icon resource and its colors. A tap reports
 * only the tab's position in the list, so the caller maps that index back to a destination.
 */
package cn.valbevik.crm.core.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.main.TopLevelDestination

@Composable
fun MyNavigationBar(
    destinations: List<TopLevelDestination>,
    currentDestination: String,
    onNavigationToDestination: (Int) -> Unit = {}
) {
    // The system navigation inset padding comes after the fixed height, so the inset is taken out
    // of the 65dp rather than added to it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .background(Color.White)
            .navigationBarsPadding()
            .drawBehind {
                // Top divider line of the bar
                val strokeWidthPx = 1.dp.toPx()
                // The 1dp stroke is converted to pixels so its thickness follows screen density,
                // and it runs at y = 0 across the whole width.
                drawLine(
                    color = Color(0xFFE4E7ED),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = strokeWidthPx
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is a plain string comparison, so if two destinations share a route both render
        // selected, and if none matches every tab renders unselected.
        destinations.forEachIndexed { index, item ->
            val selected = item.route == currentDestination
            // The label and the icon share the primary color when selected but fall back to
            // different scheme colors when not.
            val textColor = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.primaryContainer
            }
            val iconColor = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onTertiary
            }
            // weight(1f) splits the row evenly, so four destinations each take a quarter of the
            // width.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickableNoRipper(onClick = {
                        onNavigationToDestination(index)
                    }),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Only the painter resource changes with selection, so the selected and unselected
                // drawables should match in size.
                Icon(
                    painter = if (selected) {
                        painterResource(id = item.selectedIcon)
                    } else {
                        painterResource(id = item.unselectedIcon)
                    },
                    contentDescription = stringResource(id = item.titleTextId),
                    modifier = Modifier
                        .size(24.dp)
                        .fillMaxSize(),
                    tint = iconColor
                )
                Text(
                    text = stringResource(id = item.titleTextId),
                    modifier = Modifier.padding(top = 0.dp),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 13.sp
                    )
                )
            }
        }
    }
}


@Preview(showBackground = true, showSystemUi = false)
@Composable
fun MyNavigationBarPre() {
    ClientAppTheme {
    }
}

/*
 * Lays out a paragraph's children in a full-width FlowRow that wraps them onto new lines, with
 * 8.dp vertical spacing.
 */
package cn.org.beldator.htmltext.elements

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HtmlParagraph(
    modifier: Modifier = Modifier, content: @Composable FlowRowScope.() -> Unit
) {
    // The caller's modifier comes first, so fillMaxWidth and padding are applied after it.
    FlowRow(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp), content = content
    )
}

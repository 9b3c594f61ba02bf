/*
 * Renders a jsoup list element as a Compose column with one row per child, each row holding a
 * marker, a 4 dp gap and the child passed to HtmlText. HtmlList drops blank children, wraps the
 * column in HtmlParagraph with the caller's modifier, and picks the marker from HtmlListType: a
 * number or a filled circle in the theme's onSurface colour.
 */
package cn.org.beldator.htmltext.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import cn.org.beldator.htmltext.HtmlText
import org.jsoup.nodes.Element

@Composable
private fun HtmlOrderedListDecorator(index: Int, style: TextStyle) {
    // The index is zero-based, so the first item shows "1.".
    Text(text = "${index + 1}.", style = style)
}

@Composable
private fun HtmlUnorderedListDecorator(style: TextStyle) {

    val size = 4.dp

    // Vertically centre the bullet on the first text line
    val top = ((style.lineHeight.value.dp / 2) - (size / 2)).let { if (it.value.isNaN() || it < 0.dp) 0.dp else it }
    // With a line height of 20, top is 20/2 − 4/2 = 8 dp. The line height's sp number is read as a
    // dp value. An unspecified line height gives NaN, and one under 4 gives a negative value; both
    // become 0 dp.
    Box(
        modifier = Modifier
            .padding(top = top)
            .size(size)
            .clip(CircleShape)
            .background(
                MaterialTheme.colorScheme.onSurface
            )
    )
}


@Composable
fun HtmlList(
    node: Element,
    listType: HtmlListType,
    modifier: Modifier = Modifier,
    style: TextStyle,
    handler: UriHandler = LocalUriHandler.current,
    domain: String? = null
) {
    // Nodes whose string form is empty or whitespace, such as the text between tags, are dropped,
    // so they get no row or marker. A list with only such children renders no rows.
    val list = node.childNodes().filter { it.toString().trim() != "" }
    HtmlParagraph(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (listItem in list.withIndex()) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    when (listType) {
                        // Numbers come from positions in the filtered list, so dropped whitespace
                        // nodes do not leave gaps.
                        HtmlListType.ORDERED -> HtmlOrderedListDecorator(listItem.index, style)
                        HtmlListType.UNORDERED -> HtmlUnorderedListDecorator(style)
                    }
                    Spacer(modifier = Modifier.size(4.dp))
                    FlowRow(
                        modifier = Modifier
                            .height(androidx.compose.foundation.layout.IntrinsicSize.Min)
                    ) {
                        // The handler and domain are passed on unchanged, so nested content gets
                        // the same values.
                        HtmlText(
                            node = listItem.value,
                            modifier = Modifier,
                            style = style,
                            handler = handler,
                            domain = domain
                        )
                    }
                }
            }
        }
    }
}

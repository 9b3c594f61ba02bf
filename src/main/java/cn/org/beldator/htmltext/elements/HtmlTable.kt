/*
 * Draws a jsoup table element as a bordered grid inside HtmlParagraph: each tbody row becomes a
 * Row, and each of its cells an equally weighted Column whose element is passed to HtmlText with
 * the caller's style, uriHandler and domain.
 */
package cn.org.beldator.htmltext.elements

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import cn.org.beldator.htmltext.HtmlText
import org.jsoup.nodes.Element

@Composable
internal fun HtmlTable(
    node: Element, modifier: Modifier = Modifier, style: TextStyle,
    uriHandler: UriHandler = LocalUriHandler.current,
    domain: String? = null
) {
    // Only tbody children are read; other direct children of the table, such as thead, produce no
    // rows.
    val body = node.children().filter { it.nodeName() == "tbody" }
    HtmlParagraph(content = {
        Column(modifier
            .height(IntrinsicSize.Min)
            .border(2.dp, DividerDefaults.color)) {
            // Each tbody's children are taken as rows, in document order.
            body.forEach { child ->
                child.children().forEach { it ->
                    Row(
                        Modifier
                            .height(IntrinsicSize.Min)
                            .fillMaxWidth()) {
                        // With the Row measured at IntrinsicSize.Min, fillMaxHeight stretches
                        // every cell to the tallest cell in that row, and weight(1f) splits the
                        // width evenly: three cells each get a third.
                        it.children().forEach { child ->
                            Column(
                                Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .border(1.dp, DividerDefaults.color)
                            ) {
                                cn.org.beldator.htmltext.HtmlText(child, Modifier.padding(8.dp), style, uriHandler, domain)
                            }
                        }
                    }
                }
            }
        }
    })
}

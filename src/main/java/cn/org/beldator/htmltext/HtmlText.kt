/*
 * Renders a jsoup node tree as Compose text by walking it recursively. Each call picks a branch by
 * node kind and tag name. Lists, tables and paragraphs go to HtmlList, HtmlTable and HtmlParagraph
 * with the same style, UriHandler and domain, so links nested anywhere resolve the same way.
 * Elements with no branch of their own draw their children in order, using the caller's modifier.
 */
package cn.org.beldator.htmltext

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import cn.org.beldator.htmltext.elements.HtmlList
import cn.org.beldator.htmltext.elements.HtmlListType
import cn.org.beldator.htmltext.elements.HtmlParagraph
import cn.org.beldator.htmltext.elements.HtmlTable
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/**
 * Draws one HTML node: text as Text, ul/ol through HtmlList, table through HtmlTable, p as a
 * paragraph, a as a link that handler opens (a path starting with "/" is taken under domain), and
 * any other element through its children.
 */
@Composable
fun HtmlText(
    node: Node,
    modifier: Modifier = Modifier,
    style: TextStyle,
    handler: UriHandler = LocalUriHandler.current,
    domain: String? = null
) {
    // Branch order matters: the TextNode and non-Element checks come first, so every later branch
    // sees node smart-cast to Element.
    when {
        // Whitespace-only text, such as newlines between tags, is dropped rather than drawn as an
        // empty Text.
        node is TextNode -> if (!node.isBlank) Text(node.text(), modifier, style = style)
        // Comments, data nodes and other nodes that are neither text nor element draw nothing.
        node !is Element -> Unit
        // ul and ol differ only in HtmlListType; both pass the link context along so list items
        // resolve links the same way.
        node.nodeName() == "ul" -> HtmlList(node, HtmlListType.UNORDERED, modifier, style, handler, domain)
        node.nodeName() == "ol" -> HtmlList(node, HtmlListType.ORDERED, modifier, style, handler, domain)
        // The table receives its whole subtree; its rows are not walked here.
        node.nodeName() == "table" -> HtmlTable(node, modifier, style, handler, domain)
        node.nodeName() == "a" -> {
            // A missing href makes attr return an empty string, so a click passes an empty string
            // to handler.
            val href = node.attr("href")
            // Only the anchor's flattened text is drawn, in one Text. With domain D and href
            // "/news/1" the click opens D + "/news/1"; "news/1" or a full URL passes through
            // unchanged.
            Text(
                node.text(),
                modifier.clickable { handler.openUri(if (domain != null && href.startsWith("/")) domain + href else href) },
                style = style.copy(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
            )
        }
        // Children get a fresh Modifier, so the caller's modifier goes only to the HtmlParagraph
        // container and is not repeated on every inline child.
        node.nodeName() == "p" -> HtmlParagraph(modifier) {
            node.childNodes().forEach { HtmlText(it, Modifier, style, handler, domain) }
        }
        else -> node.childNodes().forEach { HtmlText(it, modifier, style, handler, domain) }
    }
}

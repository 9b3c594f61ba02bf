/*
 * Chooses between numbered and bullet markers for HtmlList items.
 */
package cn.org.beldator.htmltext.elements

enum class HtmlListType {
    ORDERED,
    UNORDERED
}

/*
 * Maps a grid index to the content type of the item at that position.
 */
package cn.valbevik.crm.feature.index

internal class GridSectionItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}

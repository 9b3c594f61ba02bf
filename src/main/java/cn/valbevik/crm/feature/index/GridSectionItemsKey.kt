/*
 * Maps a grid index to the key of the item at that position.
 */
package cn.valbevik.crm.feature.index

internal class GridSectionItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(items[i])
}

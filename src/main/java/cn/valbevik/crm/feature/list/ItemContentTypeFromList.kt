/*
 * Maps a list index to the content type of the item at that index; an index outside items throws.
 */
package cn.valbevik.crm.feature.list

class ItemContentTypeFromList(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}

/*
 * Turns a key function over POI items into a lookup by list index; out-of-range indices throw.
 */
package cn.valbevik.crm.feature.clock_in.map

import com.amap.api.services.core.PoiItem

internal class ItemKeyLookup(
    private val key: (PoiItem) -> Any,
    private val items: List<PoiItem>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}

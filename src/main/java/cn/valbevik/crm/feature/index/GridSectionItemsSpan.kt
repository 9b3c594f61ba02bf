/*
 * Adapts an item-based span function to the index-based form a lazy grid asks for, looking up each
 * item by its position in items.
 */
package cn.valbevik.crm.feature.index

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridSectionItemsSpan(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        i: Int,
    ): GridItemSpan {
        return span.invoke(lazyGridItemSpanScope, items[i])
    }
}

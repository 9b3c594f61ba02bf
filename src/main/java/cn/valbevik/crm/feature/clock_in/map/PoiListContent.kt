/*
 * Fills a lazy list scope with one ItemPoi row per POI in the shared snapshot list, handing every
 * row the same selection and dismiss callbacks unchanged.
 */
package cn.valbevik.crm.feature.clock_in.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.amap.api.services.core.PoiItem

/**
 * POI 列表内容：为每个 [PoiItem] 生成一个 [ItemPoi] 条目。
 */
internal class PoiListContent(
    private val poiList: SnapshotStateList<PoiItem>,
    private val onDateSelect: (String, Double, Double, String) -> Unit,
    private val onDismiss: () -> Unit,
) :
    Function1</* 第一个模板参数：LazyListScope */ LazyListScope,
            Unit>    // 返回值类型
{
    /**
     * invoke(LazyListScope) -> Unit
     * 调用扩展函数 items(list, itemContent)，使用默认的 index-based key
     */
    override fun invoke(scope: LazyListScope) {
        // No key is passed, so rows are tracked by position, and a replaced list reuses row state
        // by index.
        scope.items(
            items = poiList,
            itemContent = { poi: PoiItem ->
                ItemPoi(poi, onDateSelect, onDismiss)
            }
        )
    }
}

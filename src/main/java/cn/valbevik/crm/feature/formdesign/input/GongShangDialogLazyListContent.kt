/*
 * Supplies lazy list content that shows wildcard search results from shared Compose state and
 * writes the tapped company name back into the shared selection state.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.valbevik.crm.core.model.crm.WildcardItem

/** 宽泛搜索结果列表内容：逐项显示结果，点击时记录选中的公司名称。 */
internal class GongShangDialogLazyListContent(
    private val wildcardLists: State<List<WildcardItem>>,
    private val selectedName: MutableState<String>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // An item shows as selected when its company name equals the stored name, so items sharing
        // a name are all highlighted together.
        lazyListScope.items(wildcardLists.value) { item ->
            WildcardListItem(
                item = item,
                isSelected = item.companyName == selectedName.value,
                onSelect = remember { { name: String -> selectedName.value = name } },
            )
        }
    }
}

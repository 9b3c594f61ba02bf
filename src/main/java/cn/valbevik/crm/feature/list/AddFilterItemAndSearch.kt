/*
 * Adapts a six-argument callback into a filter change on the list view model. It first adds or
 * updates the filter item, passing every argument unchanged, and then calls searchListFind, so the
 * search runs only after the filter has changed.
 */
package cn.valbevik.crm.feature.list

import cn.valbevik.crm.core.model.formdesign.Option

internal class AddFilterItemAndSearch(
    private val viewModel: ListViewModel,
) : (String?, List<String>, String?, String?, String?, List<Option>?) -> Unit {
    override fun invoke(
        key: String?,
        value: List<String>,
        labelValue: String?,
        searchType: String?,
        name: String?,
        options: List<Option>?,
    ) {
        viewModel.addOrUpdateFilterItem(
            key,
            value,
            labelValue,
            searchType,
            name,
            options,
        )
        viewModel.searchListFind()
    }
}

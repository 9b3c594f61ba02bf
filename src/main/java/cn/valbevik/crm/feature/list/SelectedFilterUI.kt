/*
 * Picks the filter editor composable for one filter field from its compType string. Every editor
 * gets the same data, onAddField and onDismiss arguments unchanged, so this function only routes.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.Composable

import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.filter.filterRow.CheckBoxListFilter
import cn.valbevik.crm.feature.filter.filterRow.DateListFilter
import cn.valbevik.crm.feature.filter.filterRow.DialogListFilter
import cn.valbevik.crm.feature.filter.filterRow.InputListFilter
import cn.valbevik.crm.feature.filter.filterRow.SelectListFilter
import cn.valbevik.crm.feature.filter.filterRow.StatusListFilter
import cn.valbevik.crm.feature.filter.filterRow.TimeRangeListFilter
import cn.valbevik.crm.feature.filter.filterRow.UserListFilter

/**
 * 按组件类型显示对应的筛选框
 */
@Composable
fun SelectedFilterUI(
    data: FilterItem,
    onAddField: (String?, List<String>, String?, String?, String?, List<Option>?) -> Unit,
    onDismiss: () -> Unit
) {
    // Matching mixes generic component types such as "date" or "select" with specific field keys
    // such as "create_time" or "owner_user_id". A compType not listed here falls through and
    // renders nothing.
    when (data.compType) {
        "date" -> {
            DateListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "input", "textarea" -> {
            InputListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "radio", "select" -> {
            SelectListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "checkbox" -> {
            CheckBoxListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "deal_status" -> {
            StatusListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "create_time", "update_time" -> {
            // Creation and update time fields go to TimeRangeListFilter, not to the DateListFilter
            // used for fields whose type is "date".
            TimeRangeListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "owner_user_id", "create_user_id" -> {
            // Owner and creator fields are matched by field key and sent to UserListFilter.
            UserListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }

        "dialogList" -> {
            DialogListFilter(data = data, onAddField = onAddField, onDismiss = onDismiss)
        }
    }
}

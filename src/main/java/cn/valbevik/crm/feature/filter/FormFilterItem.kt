/*
 * Routes a form filter field to the composable that matches its compType and passes the onAddField
 * callback through unchanged. A hidden field renders nothing, and so does a compType not listed
 * here.
 */
package cn.valbevik.crm.feature.filter

import androidx.compose.runtime.Composable
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.filter.fixedFilterItem.StatusItem
import cn.valbevik.crm.feature.filter.fixedFilterItem.TimeRangeItemFilter
import cn.valbevik.crm.feature.filter.fixedFilterItem.UserItem
import cn.valbevik.crm.feature.filter.form.CheckBoxFilter
import cn.valbevik.crm.feature.filter.form.DateFilter
import cn.valbevik.crm.feature.filter.form.DialogFilter
import cn.valbevik.crm.feature.filter.form.InputFilter
import cn.valbevik.crm.feature.filter.form.SelectFilter

@Composable
fun FormFilterItem(
    onAddField: (String?, List<String>, String?, String?, String?, List<Option>?) -> Unit,
    data: FilterItem,
) {
    // isHidden is nullable, and only an explicit true hides the field; null or false still renders
    // it.
    if (data.isHidden == true) return

    when (data.compType) {
        "input", "textarea" -> {
            InputFilter(data, onAddField)
        }
        "date" -> {
            DateFilter(data, onAddField)
        }
        "update_time",
        "create_time" -> {
            // The time fields are matched by their compType name rather than by a generic type,
            // and the callback goes first in this call.
            TimeRangeItemFilter(onAddField, data)
        }
        "checkbox" -> {
            CheckBoxFilter(data, onAddField)
        }
        "radio", "select" -> {
            SelectFilter(data, onAddField)
        }
        "dialogList" -> {
            DialogFilter(data, onAddField)
        }
        "owner_user_id", "create_user_id" -> {
            UserItem(onAddField, data)
        }
        "deal_status" -> {
            StatusItem(onAddField, data)
        }
    }
}

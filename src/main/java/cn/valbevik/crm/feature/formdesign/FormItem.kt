/*
 * Draws one form field by choosing a design composable from its compType. Each one gets
 * onAddField, so edits go back to the caller as key–value pairs.
 */
package cn.valbevik.crm.feature.formdesign

import androidx.compose.runtime.Composable
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.feature.formdesign.checkbox.CheckBoxDesign
import cn.valbevik.crm.feature.formdesign.date.DateDesign
import cn.valbevik.crm.feature.formdesign.dialog.DialogDesign
import cn.valbevik.crm.feature.formdesign.input.InputDesign
import cn.valbevik.crm.feature.formdesign.select.SelectDesign
import cn.valbevik.crm.feature.formdesign.textarea.TextAreaDesign
import cn.valbevik.crm.feature.formdesign.time.TimeDesign

@Composable
fun FormItem(
    data: FormItem,
    onAddField: (key: String, value: Any) -> Unit,
    operate: String = ""
) {
    // A null isHidden still shows the field.
    if (data.isHidden != true) {
        // A compType not listed here draws nothing.
        when (data.compType) {
            "dialogList" -> {
                DialogDesign(data, onAddField)
            }

            "textarea" -> {
                TextAreaDesign(data, onAddField)
            }

            "select" -> {
                SelectDesign(data, onAddField)
            }

            "date" -> {
                DateDesign(data, onAddField)
            }

            "time" -> {
                TimeDesign(data, onAddField)
            }

            "input" -> {
                // Only the input design receives operate.
                InputDesign(data, onAddField, operate)
            }

            "radio" -> {
                //单选框
                SelectDesign(data, onAddField)
            }
            "checkbox" -> {
                CheckBoxDesign(data,onAddField)
            }
        }
    }
}

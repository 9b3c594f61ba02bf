/*
 * Renders one single-choice form row with an optional label, a required marker, and a read-only
 * field that shows the chosen option's label. Tapping the field, unless the item is disabled,
 * opens SelectBottomSheet. Picking an option stores its value and label in local state and reports
 * the value through onAddField under data.id. Validation reruns when the selected value changes
 * and is written back into data.error, so the shared FormItem carries the result.
 */
package cn.valbevik.crm.feature.formdesign.select

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.model.formdesign.FormItem
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

@Composable
fun SelectDesign(
    data: FormItem,
    onAddField: (id: String, value: Any) -> Unit
) {
    var error by remember { mutableStateOf(false) }
    var show by remember{ mutableStateOf(false)}
    // value starts empty and changes only through a selection, while label is seeded from
    // data.labelValue so an existing choice is displayed.
    var value by remember{ mutableStateOf("")}
    var label by remember{ mutableStateOf(data.labelValue ?:"")}

    // Keyed on value, so this runs on first composition and after any selection that changes
    // value; re-picking an option with the same value does not rerun it, and the error is true
    // only when required and label is empty.
    LaunchedEffect(value) {
        error = data.required == true && label.isEmpty()
        data.error = error
    }

    Row(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        if(data.showLabel){
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp),
            )
        }
        if(data.required == true) {
            Image(
                painter = painterResource(id = R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp)
            )
        }
        Spacer(Modifier.width(10.dp))
        // A completed tap on the read-only field opens the option sheet; the Initial pass sees it before the field does.
        val clickModifier = Modifier.pointerInput(label, data.disabled) {
            awaitEachGesture {
                awaitFirstDown(pass = PointerEventPass.Initial)
                // waitForUpOrCancellation returns null when the gesture is cancelled or consumed,
                // such as a drag leaving the field, so only a completed tap opens the sheet.
                if (waitForUpOrCancellation(PointerEventPass.Initial) != null && data.disabled != true) {
                    show = true
                }
            }
        }
        Column(
           verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ){
            // onValueChange ignores input and readOnly is true, so the shown text changes only
            // through the sheet callback.
            MyBasicTextField(
                label,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().then(clickModifier),
                placeholder = data.placeholder?:"",
                readOnly = true,
                id = R.drawable.round_arrow_drop_down_24,
                enabled = !(data.disabled?:false)
            )
            if(error){
                Text(
                    text = "该字段必填",
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
        }

    }
    // onOptionSelected does not reset show, so closing the sheet depends on onDismiss.
    if(show){
        SelectBottomSheet(
            options = data.options,
            onOptionSelected = {
                value = it.value.jsonPrimitive.contentOrNull?:""
                label = it.label
                onAddField(data.id, value)
            },
            onDismiss = {
                show = false
            }
        )
    }

}

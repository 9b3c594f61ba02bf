/*
 * Renders one multi-line text entry row of a designed form, with an optional label, a
 * required-field marker, the input and an error line below it. The typed text lives in local
 * Compose state, seeded from the FormItem and capped at a maximum length. Each edit reports the
 * current text to the caller through onAddField keyed by the item id. Required-field validation
 * updates both the local error flag and the FormItem's own error field.
 */
package cn.valbevik.crm.feature.formdesign.textarea

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.model.formdesign.FormItem

@Composable
fun TextAreaDesign(data: FormItem, onAddField: (String, Any) -> Unit) {
    var error by remember { mutableStateOf(false) }
    // Remembered without a key, so this is seeded from data.labelValue only on first composition,
    // and a later change to the item's value will not reset it.
    var labelValue by remember {
        mutableStateOf(data.labelValue ?: "")
    }
    // A null maxLength falls back to 200 characters.
    val maxLength = if (data.maxLength == null) 200 else data.maxLength!!
    // Re-validate the required flag whenever the text changes
    LaunchedEffect(labelValue) {
        // This also runs on first composition, so a required item that starts empty is flagged at
        // once. Only required == true counts; null or false never raises the error.
        error = data.required == true && labelValue.isEmpty()
        // Copies the result onto the FormItem so code holding the item can read the validation
        // state.
        data.error = error
    }
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(100.dp)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        }
        if (data.required == true) {
            Image(
                painter = painterResource(id = R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            MyBasicTextField(
                value = labelValue, onValueChange = {
                    if (it.length <= maxLength) {
                        labelValue = it
                    }
                    onAddField(data.id, labelValue)
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = data.placeholder ?: "",
                readOnly = data.readonly ?: false,
                enabled = !(data.disabled ?: false),
                singleLine = false,
                maxLines = data.rows ?: 1,
            )
            // The message appears under the input, driven by the flag set in the effect above.
            if (error) {
                Text(
                    text = "该字段必填",
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
        }
    }
}

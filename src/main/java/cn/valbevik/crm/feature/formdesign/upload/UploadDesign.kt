/*
 * Renders one upload form field from a FormItem as a horizontal row: an optional fixed-width
 * label, a required marker, and a right-aligned, read-only, single-line text field. The entered
 * value and an error flag live in local remembered state, so they reset whenever the composable
 * leaves composition. The error message shows under the field only while that flag is set.
 */
package cn.valbevik.crm.feature.formdesign.upload

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.formdesign.FormItem

@Composable
fun UploadDesign(
    data: FormItem
) {
    // error starts false, so no message appears before the first value change, even for a required
    // field.
    var error by remember {
        mutableStateOf(false)
    }
    var modelValue by remember { mutableStateOf("") }

    LaunchedEffect(modelValue) {
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The label takes a fixed 100 dp so fields line up across a form; when showLabel is false,
        // the marker and field shift left.
        if (data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        }
        // required is nullable; only an explicit true shows the marker and enables the empty-value
        // check in onValueChange.
        if (data.required == true)
            Image(
                painter = painterResource(id = R.drawable.must),
                contentDescription = "必填", modifier = Modifier.width(18.dp)
            )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // A null placeholder falls back to an empty hint instead of being passed on as null.
            val hint = data.placeholder ?: ""
            // Each change stores the text and recomputes error: for a required field, clearing to
            // "" sets it and any non-empty text clears it, while optional fields never set it.
            MyBasicTextField(
                value = modelValue,
                onValueChange = {
                    modelValue = it
                    error = data.required == true && modelValue.isEmpty()
                },
                id = R.drawable.round_access_time_24,
                placeholder = hint,
                readOnly = true,
                singleLine = true,
                enabled = !(data.disabled ?: false),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableNoRipper { }
            )
            // The message appears under the field, end-aligned by the enclosing column.
            if (error)
                Text(text = "该字段必填", color = Color.Red, fontSize = 12.sp)
        }
    }
}

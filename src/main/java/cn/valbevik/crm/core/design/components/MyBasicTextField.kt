/*
 * Builds one styled single-input field on top of BasicTextField. Its decoration shows a
 * placeholder while the value is empty, then the editable text, then up to two optional trailing
 * icons chosen by drawable resource ids. Tapping the field while it is disabled shows a short
 * toast instead of editing. The second icon opens a GongShangDialog kept in local remembered
 * state, and a name picked there goes to selectGSName. The text itself is hoisted: the caller owns
 * value and gets every edit through onValueChange.
 */
package cn.valbevik.crm.core.design.components

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.formdesign.input.GongShangDialog

@Composable
fun MyBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    id: Int = 0,
    type: KeyboardType = KeyboardType.Text,
    action: ImeAction = ImeAction.Done,
    visual: VisualTransformation = VisualTransformation.None,
    maxLines: Int = 1,
    registration : Int =0,
    selectGSName:(String)->Unit ={},
    keyboardActions : KeyboardActions = KeyboardActions()
) {
    // Remembered so the open dialog survives recomposition; the registration icon sets it to true
    // and the dialog's onDismiss sets it back to false.
    var gongShangDialog by remember{mutableStateOf(false)}
    val context = LocalContext.current
    // Remembered so the clickable keeps the same source across recompositions; together with
    // indication = null, the tap draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The click handler is added on top of the caller's modifier, and its onClick does nothing
    // while enabled is true.
    val myModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {
            if (!enabled) {
                // Uses the composition's context to show this fixed message as a short toast.
                Toast.makeText(context, "该字段不可修改", Toast.LENGTH_SHORT).show()
            }
        }
    )

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = myModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.labelMedium,
        keyboardOptions = KeyboardOptions(keyboardType = type,imeAction = action),
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visual,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp), contentAlignment = Alignment.CenterEnd) {
                    // The placeholder shows only for an exactly empty value: "" shows it, while
                    // "a" or even " " hides it.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.headlineSmall
                        )
                    }
                    // The inner text field must be invoked exactly once; drawn after the
                    // placeholder, it stacks above it inside the same Box.
                    it()
                }
                // A resource id of 0 means no icon, so the default draws nothing here.
                if (id != 0) {
                    Icon(
                        painter = painterResource(id = id),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Gray
                    )
                }
                // Same zero check as above; this icon alone is clickable, and tapping it opens the
                // dialog below.
                if (0 != registration){
                    Icon(painter = painterResource(id = registration),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .fillMaxSize()
                            .clickableNoRipper {
                                gongShangDialog = true
                            }, tint = Color.Gray)
                }
            }
        }

    )
    // The dialog is composed beside the text field, not inside its decoration, and is shown only
    // while the flag is true.
    if (gongShangDialog) {
        GongShangDialog(
            onDismiss = {gongShangDialog = false},
            selectName = {selectGSName(it)}
        )
    }

}

/*
 * Renders one editable text field for a FormItem. The typed text lives in local state, and each
 * change goes to onAddField under data.id. A LaunchedEffect keyed on that text recomputes the rule
 * error and the required error, then copies both onto the FormItem so the caller can read them.
 * For the item whose id is fd_1677036262337, in "add" mode, losing focus or pressing Done asks
 * InputViewModel for a duplicate check, and its callback sets checkError. Red messages under the
 * field show whichever of these errors are set.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.feature.formdesign.validateInput

@Composable
fun InputDesign(
    data: FormItem,
    onAddField: (String, Any) -> Unit,
    operate: String
) {
    // validateError and validateMsg are written only by the effect below, never directly from
    // input.
    var validateError by remember { mutableStateOf(false) }
    var validateMsg by remember { mutableStateOf("") }

    // Seeded once from data.labelValue, with null becoming empty; remember has no key, so later
    // changes to data.labelValue are not picked up.
    var labelValue by remember { mutableStateOf(data.labelValue ?: "") }
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Starts from the value already stored on the item, so an earlier duplicate result shows again
    // when this composable is created anew.
    var checkError by remember { mutableStateOf(data.checkError) }
    var error by remember { mutableStateOf(false) }

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so every
    // InputDesign under the same owner shares one InputViewModel.
    val model: InputViewModel = viewModel()

    // Runs on first composition and again after every text change.
    LaunchedEffect(labelValue) {
        // Empty text or a null rulesType never counts as a rule failure; only nonempty text
        // rejected by validateInput does.
        validateError = labelValue.isNotEmpty() &&
                        data.rulesType != null &&
                        !validateInput(labelValue, data.rulesType)
        validateMsg = if (validateError) {
            // An unrecognised rulesType gives an empty message even while validateError is true.
            when (data.rulesType) {
                "phone" -> "您输入的手机号不符合规则"
                "idcard" -> "您输入的身份证号不符合规则"
                "email" -> "您输入的邮箱不符合规则"
                "studio" -> "您输入的座机号不符合规则"
                "number" -> "只能输入数字"
                else -> ""
            }
        } else {
            ""
        }

        data.validateError = validateError

        // This can only be true for empty text and the rule error only for nonempty text, so at
        // most one of the two messages shows at a time.
        error = data.required == true && labelValue.isEmpty()
        
        data.error = error
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label has a fixed width of 100dp so the input column starts at the same place.
        if (data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        }
        // The required marker shows whenever data.required is true, independent of showLabel.
        if (data.required == true) {
            Image(
                painter = painterResource(id = R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            modifier = Modifier.fillMaxWidth()
        ) {
            // onValueChange and selectGSName both report the new value to onAddField under data.id.
            MyBasicTextField(
                value = labelValue,
                onValueChange = {
                    labelValue = it
                    onAddField(data.id, labelValue)
                },
                // The customer name field checks for duplicates when a new entry is added
                modifier = Modifier
                    .focusRequester(requester)
                    .then(if (data.id == "fd_1677036262337" && operate == "add") {
                        // Only the event where focus is lost with nonblank text starts a check;
                        // gaining focus does nothing.
                        Modifier.onFocusChanged { focus ->
                            if (!focus.isFocused && labelValue.isNotBlank()) {
                                // The result goes to local state so the message redraws, and to
                                // data so the caller can see it.
                                model.onCheckDuplicate(labelValue) {
                                    checkError = it
                                    data.checkError = it
                                }
                            }
                        }
                    } else Modifier),
                placeholder = data.placeholder ?: "",
                singleLine = false,
                readOnly = data.readonly ?: false,
                registration = if (data.id == "fd_1677036262337") R.drawable.registration else 0,
                selectGSName = {
                    labelValue = it
                    onAddField(data.id, labelValue)
                },
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (data.id == "fd_1677036262337" && labelValue.isNotBlank() && operate == "add") {
                            // Pressing Done runs the same check as losing focus, then dismisses
                            // focus.
                            model.onCheckDuplicate(labelValue) {
                                checkError = it
                                data.checkError = it
                            }
                            focusManager.clearFocus()
                        } else {
                            // For other fields, or blank text, or when operate is not "add", Done
                            // only clears focus.
                            focusManager.clearFocus()
                        }
                    }
                )
            )
            // Set by the effect only when the item is required and the text is empty.
            if (error) {
                Text(
                    text = "该字段必填",
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
            if (validateError) {
                Text(
                    text = validateMsg,
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
            // Needs nonempty text, so clearing the field hides this message even though checkError
            // stays true.
            if (data.id == "fd_1677036262337" && checkError == true && labelValue.isNotEmpty()) {
                Text(
                    text = "该客户已存在",
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
        }
    }
}

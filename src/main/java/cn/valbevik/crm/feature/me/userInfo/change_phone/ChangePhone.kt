/*
 * Builds a Compose screen where the user types a new phone number and an SMS code and submits
 * them. Both inputs live in remembered local state, while ChangePhoneViewModel publishes a UI
 * state that sets the get-code button's label and enabled flag. The phone format is checked while
 * the user types, to show an inline error. It is checked again whenever either button is pressed,
 * so getNewCode and submitChangePhone are only called with a non-empty number that the "phone"
 * rule of validateInput accepts. PhoneInputField and SmsCodeInputField are stateless rows that
 * show the values passed in and report edits back through callbacks.
 */
package cn.valbevik.crm.feature.me.userInfo.change_phone

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.intent.MineAction

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults are experimental
 * Material 3 APIs. Of mineAction, only the back callback is used here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePhone(mineAction: MineAction) {
    // Both inputs use remember, so they survive recomposition but reset when this composable
    // leaves the composition or the activity is recreated.
    var phoneValue by remember {
        mutableStateOf("")
    }
    var smsCode by remember {
        mutableStateOf("")
    }
    val context = LocalContext.current
    // viewModel returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same model instead of creating a new one.
    val model = viewModel<ChangePhoneViewModel>()
    // Collecting as state makes this function recompose each time the model publishes a new
    // UiState.
    val uiState by model.uiState.collectAsState()
    // This flag only drives the inline error text, and neither button reads it.
    var validateError by remember {
        mutableStateOf(false)
    }

    // 监听手机号变化并校验格式
    LaunchedEffect(phoneValue) {
        // The effect restarts on every change to phoneValue. An empty field counts as no error, so
        // an empty value gives false and a non-empty value the phone rule rejects gives true.
        validateError = phoneValue.isNotEmpty() && !validateInput(
            phoneValue,
            "phone"
        )
    }

    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = { Text(text = "修改密码", color = MaterialTheme.colorScheme.primary) },
            navigationIcon = {
                IconButton(onClick = mineAction.back) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        tint = MaterialTheme.colorScheme.primary,
                        contentDescription = "Filled.Menu"
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
        )
    }) { paddingValues ->

        // 根据 UI 状态决定按钮文本和是否启用
        val countdown = when (uiState) {
            is ChangePhoneViewModel.UiState.Countdown -> (uiState as ChangePhoneViewModel.UiState.Countdown).countdown
            else -> 0
        }

        // The get-code button is disabled only while the state is Loading, so it stays enabled
        // during Countdown. The countdown value above is 0 in every state except Countdown. Its
        // explicit cast is needed because uiState is a delegated local property, which Kotlin
        // cannot smart-cast.
        val isButtonEnabled = when (uiState) {
            is ChangePhoneViewModel.UiState.Loading -> false
            else -> true
        }

        // Applying paddingValues keeps the content below the top app bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            MyDivider()
            // Edits write back into phoneValue, which also restarts the validation effect above.
            PhoneInputField(
                phoneValue = phoneValue,
                onPhoneValueChange = {
                    phoneValue = it
                },
                validateError = validateError

            )
            MyDivider()
            // The row calls onGetCodeClick only after its own phone check passes, so getNewCode
            // always receives a non-empty, accepted number.
            SmsCodeInputField(
                smsCode = smsCode,
                onSmsCodeChange = {
                    smsCode = it
                },
                onGetCodeClick = {
                    model.getNewCode(phoneValue)
                },
                isButtonEnabled = isButtonEnabled,
                countdown = countdown,
                phoneValue = phoneValue
            )
            MyDivider()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The checks run in order: empty number first, then format, then submission.
                // smsCode is not checked here and is passed on even when empty.
                Button(
                    onClick =
                    { // 校验手机号后提交修改
                        if (phoneValue.isEmpty()) {
                            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                        } else if (phoneValue.isNotEmpty() && !validateInput(phoneValue, "phone")) {
                            Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                        } else {
                            model.submitChangePhone(phoneValue, smsCode)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()

                ) { Text(text = "确定") }
            }
        }
    }
}

/**
 * The label has weight 1 and the input column has weight 2.5. Of the width left after the 20 dp
 * side padding, the label gets 1/3.5 and the input 2.5/3.5. The error line sits under the text
 * field inside that column.
 */
@Composable
private fun PhoneInputField(
    phoneValue: String,
    onPhoneValueChange: (String) -> Unit,
    validateError: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        // 添加水平内边距
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "新手机号", modifier = Modifier.weight(1f),
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
        )
        Column (modifier = Modifier
            .weight(2.5f)){
            // KeyboardType.Phone only selects the soft keyboard layout and does not filter typed
            // or pasted characters, which is why the caller runs its own format check.
            BasicTextField(
                value = phoneValue,
                onValueChange = onPhoneValueChange,
                enabled = true,
                readOnly = false,
                textStyle = TextStyle(
                    color =  MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The hint is drawn only while the value is empty. innerTextField is
                            // drawn after it in the same Box, so the entered text and cursor sit
                            // on top.
                            if (phoneValue.isEmpty()) {
                                Text(
                                    text = "请输入手机号",
                                    modifier = Modifier.fillMaxWidth(),
                                    style = TextStyle(color = Color.Gray, fontSize = 15.sp)
                                )
                            }
                            innerTextField()
                        }
                    }
                }
            )
            // This appears while validateError is true, which the caller sets only for non-empty
            // numbers the phone rule rejects.
            if (validateError)
               Text(text = "您输入的手机号不符合规则", color = Color.Red,
                   fontSize = 12.sp)
        }
    }
}

/**
 * Weights 1, 1.5 and 1 split the row between the label, the code field and the button, so the
 * field gets 1.5/3.5 of the width. The row has 0 dp vertical padding, unlike the phone row's 15
 * dp, so its height is set by its tallest child.
 */
@Composable
private fun SmsCodeInputField(
    smsCode: String,
    onSmsCodeChange: (String) -> Unit,
    onGetCodeClick: () -> Unit,
    isButtonEnabled: Boolean,  // 按钮是否可用
    countdown: Int,  // 倒计时秒数
    phoneValue: String
) {
    // The context is used only for the toasts in the button handler.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 0.dp),
        // 添加水平内边距
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "验证码", modifier = Modifier.weight(1f),
            style = TextStyle(color =  MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp)
        )

        BasicTextField(
            value = smsCode,
            onValueChange = onSmsCodeChange,
            modifier = Modifier.weight(1.5f), // 设置权重为1.5
            enabled = true,
            readOnly = false,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 主体区域
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (smsCode.isEmpty()) {
                            Text(
                                text = "请输入验证码",
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(color = Color.Gray, fontSize = 15.sp)
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )
        // The phone number is checked here in the same order as the submit button before
        // onGetCodeClick runs. The enabled flag only reflects the caller's Loading check.
        TextButton(
            onClick = {
                if (phoneValue.isEmpty()) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                } else if (phoneValue.isNotEmpty() && !validateInput(
                        phoneValue,
                        "phone"
                    )
                ) {
                    Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                } else {
                    onGetCodeClick()
                }
            },
            modifier = Modifier.weight(1f),
            enabled = isButtonEnabled  // 使用传入的 enabled 参数
        ) {
            // A countdown of 60 shows the retry text with 60 seconds, while 0 or any negative
            // value shows the get-code text. Only the label changes, since the countdown itself
            // never disables the button.
            Text(
                text = if (countdown > 0) "$countdown 秒后重试" else "获取验证码",  // 根据倒计时显示文本
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    }
}

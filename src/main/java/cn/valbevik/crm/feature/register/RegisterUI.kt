/*
 * Builds the company registration screen in Jetpack Compose. It has phone, password, company-name
 * and SMS-code fields, an agreement toggle, a submit button and a link back to login. Each field
 * keeps its text and error flags in remembered state, and every edit recomputes that field's flags
 * so the red supporting text follows the input. Both buttons talk to a LoginViewModel: the send
 * button asks it for a code once the phone passes validateInput, and its uiState drives the
 * countdown label and the Loading check. Submitting runs ordered checks and, only if all pass,
 * builds a RegisterReq and hands it with toMain to register.
 */
package cn.valbevik.crm.feature.register

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.feature.login.LoginViewModel
import cn.valbevik.crm.feature.privacy.PrivacyAgreementUI
import cn.valbevik.crm.feature.privacy.UserServiceAgreementUI
import cn.valbevik.crm.http.request.RegisterReq

/**
 * toMain is never called in this function; it is passed on to the view model's register, so
 * leaving the screen after sign-up depends on that call. toLogin, by contrast, is invoked directly
 * by the link at the bottom.
 */
@Composable
fun RegisterUI(toMain: () -> Unit, toLogin: () -> Unit) {
    // All screen state is held in remember blocks, so it survives recomposition but starts over,
    // with empty fields, whenever this composable leaves the composition or the activity is
    // recreated.
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val companyName = remember { mutableStateOf("") }
    // Both flags describe the phone field. error means it is empty, and validateError means it is
    // non-empty but rejected by the "phone" rule. Both start false, so no message is shown until
    // the first edit.
    val validateError = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    // companyError and passwordError only track emptiness and become true only after the user has
    // typed and then erased the field's text.
    val companyError = remember { mutableStateOf(false) }
    val passwordError = remember { mutableStateOf(false) }
    val codeError = remember { mutableStateOf(false) }
    // codeError covers an empty code, while validateCodeError covers a non-empty code that fails
    // the "number" rule of validateInput.
    val validateCodeError = remember { mutableStateOf(false) }
    val showUserAgreement = remember { mutableStateOf(false) }// 控制用户服务协议对话框的显示
    val showPrivacyAgreement = remember { mutableStateOf(false) }// 控制隐私政策对话框的显示

    val context: Context = LocalContext.current
    // Consent flag for the two agreements; the submit handler refuses to build a request while it
    // is false.
    val isSelected = remember { mutableStateOf(false) }
    val viewModel: LoginViewModel = viewModel()
    // collectAsState recomposes this screen each time the view model's uiState emits, which is
    // what refreshes countdown and the send button's enabled state.
    val uiState by viewModel.uiState.collectAsState()
    // Only a Countdown state yields a number. For example, Countdown with countdown 42 gives 42,
    // while Loading or any other state falls through the safe cast to null and the elvis operator
    // gives 0.
    val countdown = (uiState as? LoginViewModel.UiState.Countdown)?.countdown ?: 0
    // Wraps the view model call so the submit handler only has to supply the request; toMain
    // travels with it as the callback.
    val onRegisterIn = { registerReq: RegisterReq ->
        viewModel.register(registerReq, toMain)
    }

    // Outer white column. The agreement composables are placed after the inner input column, so
    // they are added at the end of this column only while their show flags are true.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFFFFF)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 标题部分
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 100.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )

        // 输入部分
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 26.dp, top = 80.dp, end = 26.dp, bottom = 30.dp), // 设置上下左右边距
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            //第一行：手机号输入框
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onValueChange recomputes both phone flags from the new text. For "138", error is
                // false and validateError is the negation of validateInput("138", "phone"). For
                // "", error is true and validateError is false. So at most one of the two red
                // messages is visible at a time.
                TextField( // 使用 TextField 以添加图标和文本框
                    value = phone.value, // 绑定用户输入的值
                    onValueChange = {
                        phone.value = it
                        error.value = phone.value.isEmpty()
                        validateError.value = phone.value.isNotEmpty() && !validateInput(
                            phone.value, "phone"
                        )
                    }, // 当值改变时更新
                    modifier = Modifier.fillMaxWidth(), // 填充宽度
                    placeholder = {
                        Text(
                            "请输入手机号",
                            style = LocalTextStyle.current.copy(
                                fontSize = 16.sp,
                                color = MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    },
                    leadingIcon = {
                        // 添加左侧手机图标到输入框中
                        Icon(
                            painter = painterResource(id = R.drawable.phone),
                            contentDescription = "手机",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    },
                    trailingIcon = {
                        if (phone.value.isNotEmpty()) {
                            Icon(
                                painter = painterResource(id = R.drawable.close),
                                contentDescription = "清除",
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickableNoRipper {
                                        // Writing the state directly does not go through
                                        // onValueChange, so the error and validateError flags
                                        // are updated here for the now empty field.
                                        phone.value = ""
                                        error.value = true
                                        validateError.value = false
                                    },
                                tint = MaterialTheme.colorScheme.surfaceVariant
                            )
                        }

                    },
                    supportingText = {
                        if (validateError.value) { // 如果错误状态，显示错误提示
                            // This message and the empty-field message below are driven by flags
                            // that onValueChange and the clear icon never set true together.
                            Text(
                                text = "您输入的手机号不符合规则",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                        if (error.value) { // 如果错误状态，显示错误提示
                            Text(
                                text = "请输入手机号",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFFFFFFF), // 或其他背景色
                        unfocusedContainerColor = Color(0xFFFFFFFF) // 与聚焦时相同
                    )
                )

            }
            //第二行：密码输入框
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The controller can be null when no software keyboard controller is available,
                // hence the safe call in onDone.
                val keyboardController = LocalSoftwareKeyboardController.current
                // Remembered inside this Row, starts false so the password is masked, and is
                // flipped only by the eye image in the trailing icons.
                val isPasswordVisible = remember { mutableStateOf(false) }
                // Only emptiness is checked for the password; no validateInput rule is applied to
                // it, here or on submit.
                TextField( // 使用 TextField 以添加图标和文本框
                    value = password.value, // 绑定用户输入的值
                    onValueChange = {
                        password.value = it
                        passwordError.value = password.value.isEmpty()
                    }, // 当值改变时更新

                    modifier = Modifier.fillMaxWidth(), // 填充宽度
                    placeholder = {
                        Text(
                            "请输入密码",
                            style = LocalTextStyle.current.copy(
                                fontSize = 16.sp,
                                color = MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    },
                    leadingIcon = {
                        // 添加左侧密码图标到输入框中
                        Icon(
                            painter = painterResource(id = R.drawable.lock),
                            contentDescription = "密码",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    },
                    trailingIcon = {// 使用 Row 包裹多个图标
                        if (password.value.isNotEmpty()) {
                            // The clear and eye icons exist only while the password is non-empty.
                            // The visibility choice itself stays remembered even when the icons
                            // disappear.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 添加第一个图标（清除按钮）
                                Icon(
                                    painter = painterResource(id = R.drawable.close),
                                    contentDescription = "清除",
                                    modifier = Modifier
                                        .size(20.dp)
                                        .clickableNoRipper {
                                            // Writing the state directly skips onValueChange, so
                                            // passwordError keeps whatever value it had before the
                                            // tap rather than being recomputed for the empty
                                            // field.
                                            password.value = ""
                                        },
                                    tint = MaterialTheme.colorScheme.surfaceVariant
                                )
                                // 添加空间分隔两个图标
                                Spacer(modifier = Modifier.width(15.dp))
                                // The drawable follows isPasswordVisible: the open image when the
                                // text is shown, the closed one when masked. contentDescription is
                                // null, so accessibility services announce no label for it.
                                Image(
                                    painter = painterResource(
                                        id = if (isPasswordVisible.value) R.drawable.sign_in_open else R.drawable.sign_in_close
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(20.dp)
                                        .clickableNoRipper {
                                            // Flipping the flag recomposes the field, switching
                                            // visualTransformation between
                                            // VisualTransformation.None and
                                            // PasswordVisualTransformation.
                                            isPasswordVisible.value = !isPasswordVisible.value
                                        },
                                )
                                // 添加空间分隔两个图标
                                Spacer(modifier = Modifier.width(15.dp))
                            }

                        }
                    },
                    supportingText = {
                        if (passwordError.value) { // 如果错误状态，显示错误提示
                            Text(
                                text = "请填写密码",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                    },
                    visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password, // 设置键盘类型为密码
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        // 处理完成按钮点击事件
                        // 下面的代码会隐藏键盘
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFFFFFFF), // 或其他背景色
                        unfocusedContainerColor = Color(0xFFFFFFFF) // 与聚焦时相同
                    )
                )
            }
            //第三行修改为企业
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Company name: any non-empty text is accepted, and companyError is simply the
                // emptiness of the current value.
                TextField( // 使用 TextField 以添加图标和文本框
                    value = companyName.value, // 绑定用户输入的值
                    onValueChange = {
                        companyName.value = it
                        companyError.value = companyName.value.isEmpty()
                    }, // 当值改变时更新
                    modifier = Modifier.fillMaxWidth(), // 填充宽度
                    placeholder = {
                        Text(
                            "请输入企业名称",
                            style = LocalTextStyle.current.copy(
                                fontSize = 16.sp,
                                color = MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    },
                    leadingIcon = {
                        // 添加左侧企业图标到输入框中
                        Icon(
                            painter = painterResource(id = R.drawable.file),
                            contentDescription = "文件",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    },
                    trailingIcon = {
                        if (companyName.value.isNotEmpty()) {
                            Icon(
                                painter = painterResource(id = R.drawable.close),
                                contentDescription = "清除",
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickableNoRipper {
                                        // As with the password, this direct write bypasses
                                        // onValueChange, so companyError is not recomputed when
                                        // the field is cleared this way.
                                        companyName.value = ""
                                    },
                                tint = MaterialTheme.colorScheme.surfaceVariant
                            )
                        }

                    },
                    supportingText = {
                        if (companyError.value) { // 如果错误状态，显示错误提示
                            Text(
                                text = "请填写企业名称",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text, // 设置键盘类型为文本
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFFFFFFF), // 或其他背景色
                        unfocusedContainerColor = Color(0xFFFFFFFF) // 与聚焦时相同
                    )
                )
            }
            //第四行：验证码输入框
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A separate lookup for this row, used only by the code field's onDone to hide the
                // keyboard.
                val keyboardController = LocalSoftwareKeyboardController.current
                // weight(1f) lets the field take the width left over in the Row. On each edit both
                // code flags are recomputed. For "12a", codeError is false and validateCodeError
                // is the negation of validateInput("12a", "number"). For "", codeError is true and
                // validateCodeError is false.
                TextField( // 使用 TextField 以添加图标和文本框
                    value = code.value, // 绑定用户输入的值
                    onValueChange = {
                        code.value = it
                        codeError.value = code.value.isEmpty()
                        validateCodeError.value =
                            code.value.isNotEmpty() && !validateInput(code.value, "number")
                    }, // 当值改变时更新
                    modifier = Modifier.weight(1f),
                    textStyle = LocalTextStyle.current.copy(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 18.sp
                    ),
                    placeholder = {
                        Text(
                            "输入验证码",
                            style = LocalTextStyle.current.copy(
                                fontSize = 16.sp,
                                color = MaterialTheme.colorScheme.surfaceVariant
                            )
                        )
                    },
                    leadingIcon = {
                        // 添加左侧短信图标到输入框中
                        Icon(
                            painter = painterResource(id = R.drawable.key),
                            contentDescription = "密码",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    },
                    trailingIcon = { // 使用 Row 包裹多个图标
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the clear icon depends on the code being non-empty. The spacer
                            // and send button are always in the trailing row, so a code can be
                            // requested while the field is still empty.
                            if (code.value.isNotEmpty()) {
                                // 添加第一个图标（清除按钮）
                                Icon(
                                    painter = painterResource(id = R.drawable.close),
                                    contentDescription = "清除",
                                    modifier = Modifier
                                        .size(20.dp)
                                        .clickableNoRipper {
                                            // Direct write again, so codeError and
                                            // validateCodeError keep their previous values after
                                            // this clear.
                                            code.value = ""
                                        },
                                    tint = MaterialTheme.colorScheme.surfaceVariant
                                )
                            }
                            // 添加空间分隔两个图标
                            Spacer(modifier = Modifier.width(15.dp))

                            // 添加第二个图标（发送按钮）
                            TextButton(
                                onClick = {
                                    if (phone.value.isEmpty()) {
                                        // An empty phone stops the request here with a toast;
                                        // getNewCode is not called.
                                        Toast.makeText(
                                            context,
                                            "手机号不能为空",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else if (phone.value.isNotEmpty())
                                        if (validateInput(phone.value, "phone")) {
                                            // The registration code is requested through
                                            // getNewCode. This is reached only after the phone
                                            // is non-empty and passes the "phone" rule.
                                            viewModel.getNewCode(
                                                phone = phone.value
                                            )
                                        } else {
                                            // A non-empty phone that the "phone" rule rejects also
                                            // gets only a toast and no request.
                                            Toast.makeText(
                                                context,
                                                "请正确输入手机号",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                },
                                modifier = Modifier.width(80.dp),
                                enabled = uiState !is LoginViewModel.UiState.Loading,
                                contentPadding = PaddingValues(0.dp),
                                content = {
                                    if (countdown > 0) {
                                        // countdown is above 0 only while uiState is Countdown.
                                        // For example, Countdown with countdown 30 shows "30s",
                                        // and the label returns to the send text once the state
                                        // moves on. The button is disabled only in the Loading
                                        // state, so during the countdown the label is what
                                        // changes.
                                        Text(
                                            text = "${countdown}s",
                                            style = LocalTextStyle.current.copy(
                                                color = MaterialTheme.colorScheme.primary,
                                            )
                                        )
                                    } else {
                                        Text(
                                            text = "发送",
                                            style = LocalTextStyle.current.copy(
                                                color = MaterialTheme.colorScheme.primary,
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    },
                    supportingText = {
                        if (codeError.value) { // 如果错误状态，显示错误提示
                            // codeError and validateCodeError are assigned together in
                            // onValueChange from an empty and a non-empty test respectively, so
                            // typing never makes both messages appear.
                            Text(
                                text = "请输入验证码",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                        if (validateCodeError.value) { // 如果错误状态，显示错误提示
                            Text(
                                text = "只能输入纯数字",
                                color = Color.Red,
                                fontSize = 12.sp
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        // 处理完成按钮点击事件
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFFFFFFF), // 或其他背景色
                        unfocusedContainerColor = Color(0xFFFFFFFF) // 与聚焦时相同
                    )
                )
            }
            // Agreement row: the toggle followed by the two agreement titles, each of which opens
            // its own agreement composable.
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The RadioButton is driven by hand as a toggle. A second tap unselects it, which
                // a grouped radio button would not do by itself.
                RadioButton(selected = isSelected.value, onClick = {
                    isSelected.value =
                        !isSelected.value
                })
                Text(
                    text = "同意",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 14.sp
                    )
                )
                // Tapping the title only sets showUserAgreement; the agreement UI is composed at
                // the end of the outer column while the flag stays true.
                Text(
                    text = "《用户服务协议》",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    ),
                    modifier = Modifier.clickableNoRipper {
                        showUserAgreement.value = true
                    }
                )
                Text(
                    text = "、",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 14.sp
                    )
                )
                Text(
                    text = "《隐私政策》",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    ),
                    modifier = Modifier.clickableNoRipper {
                        // Same pattern as the user agreement, driving showPrivacyAgreement.
                        showPrivacyAgreement.value = true
                    }
                )
            }

            // 添加注册按钮
            Button(
                onClick = {
                    if (phone.value.isEmpty()) {
                        // The checks run in a fixed order and the first failure shows its toast
                        // and stops. For example, with a valid phone, an empty code and an empty
                        // company name, only the verification-code prompt appears. The order is
                        // phone empty, phone invalid, code empty, company empty, password empty,
                        // consent missing.
                        Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                    } else if (phone.value.isNotEmpty() && !validateInput(
                            phone.value,
                            "phone"
                        )
                    ) {
                        // The "phone" rule is run again here on the current text instead of
                        // reading validateError, so the result does not depend on how the field
                        // was last changed.
                        Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                    } else if (code.value.isEmpty()) {
                        // Here the code is only required to be non-empty; the "number" rule from
                        // the code field is not repeated at submit time.
                        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT)
                            .show()
                    } else if (companyName.value.isEmpty()) {
                        Toast.makeText(context, "请输入企业名称", Toast.LENGTH_SHORT).show()
                    } else if (password.value.isEmpty()) {
                        Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT)
                            .show()
                    } else if (!isSelected.value) {
                        // Consent is checked last. With every field filled but the toggle off,
                        // this toast is the only result and no request is built.
                        Toast.makeText(
                            context,
                            "请先勾选《用户服务协议》、《隐私政策》",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // RegisterReq is built with positional arguments in the order phone,
                        // password, company name, code, so this order has to match the
                        // constructor's parameter order.
                        val req =
                            RegisterReq(
                                phone.value,
                                password.value,
                                companyName.value,
                                code.value
                            )
                        // Reached only when every check above has passed; the request and toMain
                        // go to the view model's register through onRegisterIn.
                        onRegisterIn(req)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp, top = 60.dp, end = 0.dp, bottom = 0.dp
                    ),
            ) {
                Text("立即加入", style = MaterialTheme.typography.bodyLarge)
            }
            // Fixed 15 dp gap between the submit button and the login link.
            Spacer(modifier = Modifier.height(15.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(), // 占满屏幕宽度
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "已有账号，立即登录",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        fontSize = 16.sp
                    ),
                    modifier = Modifier.clickableNoRipper {
                        // Navigation back to login is left entirely to the caller; nothing from
                        // the entered fields is passed along.
                        toLogin()
                    }
                )
            }
        }
        // 如果 showUserAgreement 为 true，则显示用户协议对话框

        if (showUserAgreement.value) {
            // Composed only while showUserAgreement is true. onDismiss resets the flag, which
            // drops it from the composition on the next recomposition; without that reset it would
            // stay on screen.
            UserServiceAgreementUI(
                onDismiss = { showUserAgreement.value = false }
            )
        }
        // Same show-and-dismiss cycle as above, driven by showPrivacyAgreement.
        if (showPrivacyAgreement.value) {
            PrivacyAgreementUI(
                onDismiss = { showPrivacyAgreement.value = false }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RegisterUIPreview() {
    ClientAppTheme {
    }
}

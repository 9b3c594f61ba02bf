/*
 * Builds a Compose login screen with two tabs, one for password login and one for
 * phone-plus-SMS-code login. LoginRoute gets a LoginViewModel and turns each form's (phone,
 * secret) callback into a LoginReq or LoginCodeReq. It passes that request, together with toMain,
 * to the view model. It also reads the view model's uiState to enable the get-code button and to
 * show its countdown. Each form keeps its own field, error and dialog flags in remembered state,
 * checks input with validateInput and reports problems with Toasts. A login goes ahead only when
 * the agreement radio is on; otherwise an AgreementUI dialog opens, and its callbacks can tick the
 * radio, run the same login call or open either agreement page.
 */
package cn.valbevik.crm.feature.login

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.feature.privacy.PrivacyAgreementUI
import cn.valbevik.crm.feature.privacy.UserServiceAgreementUI
import cn.valbevik.crm.http.request.LoginCodeReq
import cn.valbevik.crm.http.request.LoginReq

// Login route: wires the view model to the password and code login forms and draws the title and tabs.
@Composable
fun LoginRoute(toMain: () -> Unit, toRegister: () -> Unit) {
    // 页面配置
    val viewModel = viewModel<LoginViewModel>()
    // Passes toMain into the view model along with the request, so navigation to the main screen
    // is left to the view model rather than done here.
    val onLoginPwd: (LoginReq) -> Unit = { loginReq ->
        viewModel.onClickPassword(loginReq, toMain)
    }
    // Same pattern as the password path, but with a LoginCodeReq that carries the phone number and
    // the SMS code.
    val onLoginCode: (LoginCodeReq) -> Unit = { loginReq ->
        viewModel.onClickCode(loginReq, toMain)
    }

    // Index 0 selects the password form and index 1 the code form. It must match both the order of
    // items and the branches of the when block below.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // The order of the labels sets each tab's index. The indicator looks up
    // tabPositions[selectedTabIndex], so this list must have an entry for every index the when
    // block handles.
    val items = listOf("密码登录", "验证码登录")
    // collectAsState recomposes the route each time uiState emits. Only the Loading and Countdown
    // cases are read below; every other state leaves the button enabled with a countdown of 0.
    val uiState by viewModel.uiState.collectAsState()

    // 页面逻辑
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The app name comes from the string resource and is centered with Modifier.align inside
        // the Start-aligned Column.
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 100.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
        // The custom indicator is a 3 dp secondary bar moved under the selected tab by
        // tabIndicatorOffset. Its position follows selectedTabIndex, not the tab the user is
        // pressing.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .padding(start = 26.dp, top = 80.dp, end = 26.dp, bottom = 30.dp)
                .fillMaxWidth(),
            containerColor = Color.White,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .height(3.dp)
                )
            },
            tabs = {
                items.forEachIndexed { index, item ->
                    Tab(
                        selected = selectedTabIndex == index,
                        onClick = { selectedTabIndex = index },
                        text = {
                            Text(
                                text = item,
                                style = MaterialTheme.typography.titleSmall
                            )
                        },
                        selectedContentColor = MaterialTheme.colorScheme.primary,
                        unselectedContentColor = MaterialTheme.colorScheme.primaryContainer
                    )
                }
            }
        )
        // Only the form for the selected tab is in composition. Switching tabs removes the other
        // form, so its remembered fields, flags and radio state are lost; on return it starts
        // empty.
        when (selectedTabIndex) {
            0 -> {
                // The two Strings are the username and password, passed to LoginReq by position in
                // that order.
                PasswordLogin(loginPwd = { u, p ->
                    onLoginPwd.invoke(LoginReq(u, p))
                }, toRegister)
            }

            1 -> {
                // The get-code button is enabled in every uiState except Loading. The countdown is
                // taken from a Countdown state and is 0 otherwise; for example, Countdown with 42
                // makes the button read "42s", and 0 brings back the "获取验证码" label.
                CodeLogin(
                    loginCode = { u, p -> onLoginCode.invoke(LoginCodeReq(phone = u, smscode = p)) },
                    toRegister,
                    onGetCodeClick = {
                        viewModel.getNewCode(it)
                    }, isButtonEnabled = uiState !is LoginViewModel.UiState.Loading,
                    countdown = (uiState as? LoginViewModel.UiState.Countdown)?.countdown
                        ?: 0
                )
            }
        }
    }
}

/**
 * Password form. It keeps username, password, the error flags, the consent radio and three dialog
 * flags in remembered state. loginPwd is called only after the username is non-empty and passes
 * the "phone" check, the password is non-empty, and consent has been given either by the radio or
 * through the agreement dialog.
 */
@Composable
fun PasswordLogin(
    loginPwd: (String, String) -> Unit,
    toRegister: () -> Unit
) {
    // The username is checked as a phone number by validateInput(username, "phone"), both while
    // typing and again in the login button.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // validateError marks a non-empty username that fails the phone check; error marks an empty
    // username. The field's edit and clear handlers never set both at once, so at most one message
    // shows.
    var validateError by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf(false) }
    // These flags change only when a field is edited or cleared, so nothing is flagged before the
    // user types. The login button repeats the checks for that reason.
    var passwordError by remember { mutableStateOf(false) }
    // The consent flag for the agreements. It is set by the radio button or by the dialog's select
    // callback, and the login button reads it before calling loginPwd.
    var selected by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // showAgreement opens the consent dialog when login is pressed without consent. The other two
    // flags open the full agreement pages.
    var showAgreement by remember { mutableStateOf(false) }
    var showUserAgreement by remember { mutableStateOf(false) }
    var showPrivacyAgreement by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 26.dp, top = 20.dp, end = 26.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On each edit both flags are recomputed from the new text. Deleting the last
            // character sets error and clears validateError; text that validateInput rejects sets
            // validateError and clears error.
            TextField(
                value = username,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    username = it
                    error = (username.isEmpty())
                    validateError =
                        (username.isNotEmpty() && !validateInput(username, "phone"))
                },
                placeholder = { Text("请输入用户名") },
                leadingIcon = {
                    Icon(
                        painterResource(cn.valbevik.crm.R.drawable.user),
                        contentDescription = "用户名"
                    )
                },
                trailingIcon = {
                    if (username.isNotEmpty()) {
                        // Clearing sets error to true at once, so "请输入手机号" appears right after the
                        // clear tap, just as it would after deleting by hand. It also clears
                        // validateError so the two messages never stack.
                        Icon(
                            painterResource(id = cn.valbevik.crm.R.drawable.close),
                            contentDescription = "清除",
                            modifier = Modifier
                                .size(20.dp)
                                .clickableNoRipper {
                                    username = ""
                                    error = true
                                    validateError = false
                                },
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    }
                },
                supportingText = {
                    if (validateError) {
                        // Format message, shown only while validateError is true. The empty-field
                        // message below is guarded by error.
                        Text(
                            "您输入的手机号不符合规则",
                            color = Color.Red,
                            fontSize = 12.sp
                        )
                    }
                    if (error) {
                        Text(
                            "请输入手机号",
                            color = Color.Red, fontSize = 12.sp
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedIndicatorColor = Color(color = 0xFFEDEDED),
                    unfocusedIndicatorColor = Color(color = 0xFFEDEDED)
                ),

                singleLine = true
            )
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The controller can be null when no software keyboard is available, so the Done
            // action below calls hide through ?. and does nothing in that case.
            val keyboardController = LocalSoftwareKeyboardController.current
            // Remembered inside this Row, so the visibility toggle lasts across recompositions but
            // is reset when the password tab leaves composition.
            var passwordVisible by remember { mutableStateOf(false) }

            // Mask the password unless the visibility toggle is on
            val visualTransformation = if (passwordVisible) 
                VisualTransformation.None else PasswordVisualTransformation()
            // Each edit sets passwordError to whether the text is now empty, so the red hint
            // appears after the user deletes the whole password.
            TextField(value = password,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = {
                    password = it
                    passwordError = (password.isEmpty())
                },
                placeholder = { Text("请输入密码") },
                leadingIcon = {
                    Icon(
                        painterResource(id = cn.valbevik.crm.R.drawable.password),
                        contentDescription = "密码"
                    )
                },
                trailingIcon = {
                    if (password.isNotEmpty()) {
                        // The clear icon and the visibility toggle are drawn only while the
                        // password is non-empty. An empty field therefore has no eye icon, and its
                        // masking state cannot be changed until text is typed.
                        Row(
                            Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                        Icon(
                            painterResource(id = cn.valbevik.crm.R.drawable.close),
                            contentDescription = "清除",
                            modifier = Modifier
                                .size(20.dp)
                                .clickableNoRipper {
                                    // Only the text is reset here. passwordError is left as it
                                    // was, and the hint is driven only by onValueChange.
                                    password = ""
                                },
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )

                            Spacer(modifier = Modifier.width(15.dp))
                            // The drawable follows passwordVisible, and tapping flips the flag.
                            // That recomputes visualTransformation above, switching between
                            // PasswordVisualTransformation and plain text.
                            Image(
                                painter = painterResource(id = if (passwordVisible) cn.valbevik.crm.R.drawable.sign_in_open else cn.valbevik.crm.R.drawable.sign_in_close),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickableNoRipper {
                                        passwordVisible = !passwordVisible
                                    }
                            )
                            // A trailing spacer keeps the eye icon 15 dp away from the field's end
                            // edge.
                            Spacer(modifier = Modifier.width(15.dp))
                        }
                    }
                },
                visualTransformation = visualTransformation,
                supportingText = {
                    if (passwordError) {
                        Text("请输入密码", color = Color.Red, fontSize = 12.sp)
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedIndicatorColor = Color(color = 0xFFEDEDED),
                    unfocusedIndicatorColor = Color(color = 0xFFEDEDED)
                ),
                singleLine = true

            )
        }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping toggles the flag, so a second tap removes consent; the radio does not behave
            // as a one-way checkbox here.
            RadioButton(
                selected = selected,
                onClick = { selected = !selected }
            )
            Text(
                text = "同意",
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 14.sp
                )
            )
            // Opens the user service agreement page by setting its flag. The page is drawn after
            // the Column, so it is not limited by the form's layout.
            Text(
                text = "《用户服务协议》",
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                ),
                modifier = Modifier.clickableNoRipper {
                    showUserAgreement = true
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
                    showPrivacyAgreement = true
                }
            )
        }

        // The checks run in a fixed order and stop at the first failure with a Toast: empty
        // username, then the phone format check, then empty password. Only after all three pass
        // does the consent flag decide between logging in and opening the agreement dialog.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 60.dp, end = 0.dp, bottom = 75.dp),
            onClick = {
                if (username.isEmpty()) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                    return@Button
                }
                if (username.isNotEmpty() && !validateInput(username, "phone")) {
                    Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                    return@Button
                }
                if (password.isEmpty()) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show()
                    return@Button
                }
                if(selected) {
                    // loginPwd is the callback from LoginRoute that wraps the two strings in a
                    // LoginReq and hands them to the view model.
                    loginPwd(username, password)
                } else {
                    // Instead of rejecting the login, the dialog is opened; it can then grant
                    // consent and log in through its own callbacks.
                    showAgreement = true
                }

            },
        ) {
            Text("登录", modifier = Modifier.padding(start = 0.dp, end = 0.dp))
        }
        // The shared registration link, drawn below the button inside this Column's scope.
        RegisterLink(toRegister)
    }

    // 通过标志位来控制弹窗的显示
    if (showUserAgreement) {
        // The dialogs are composed after the form's Column, so they appear whenever their flags
        // are set. Their dismiss lambdas are the only way these flags return to false.
        UserServiceAgreementUI({ showUserAgreement = false })
    }
    if (showPrivacyAgreement) {
        PrivacyAgreementUI(onDismiss = { showPrivacyAgreement = false })

    }
    if (showAgreement) {
        // The arguments are passed by position: dismiss, select, login, show the user agreement,
        // and show the privacy policy. The login lambda reads username and password through their
        // state delegates when it is called, so it uses the values at that moment rather than
        // those seen when the dialog opened.
        AgreementUI(
            {
                showAgreement = false
            },
            {
                selected = true
            },
            // 调用登录逻辑
            {
                loginPwd(username, password)
            },
            // 显示用户协议
            {
                showUserAgreement = true
            },
            // 显示隐私政策
            {
                showPrivacyAgreement = true
            }
        )
    }
}

/**
 * Phone and SMS-code form. It validates the phone before asking the route for a code and before
 * logging in. The button's enabled state and countdown text come from the route's uiState, while
 * all field and dialog state stays local.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CodeLogin(
    loginCode: (String, String) -> Unit,
    toRegister: () -> Unit,
    onGetCodeClick: (String) -> Unit,
    isButtonEnabled: Boolean,
    countdown: Int
) {
    // phone is checked with validateInput(phone, "phone") and code with validateInput(code,
    // "number"), each while typing.
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var validateError by remember { mutableStateOf(false)}
    var error by remember { mutableStateOf(false)}
    // validateCodeError marks a non-empty code that fails the "number" check; codeError marks an
    // empty code. The two messages use these flags just as the phone flags work above.
    var validateCodeError by remember { mutableStateOf(false)}
    var codeError by remember { mutableStateOf(false)}
    val context = LocalContext.current

    // Consent flag, used here in the same way as selected in the password form.
    var isSelected by remember { mutableStateOf(false) }
    var showAgreement by remember { mutableStateOf(false) }
    var showUserAgreement by remember { mutableStateOf(false) }
    var showPrivacyAgreement by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 26.dp, top = 20.dp, end = 26.dp,)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each edit recomputes error and validateError from the new phone text, in the same
            // way as the username field in the password form.
            TextField(value = phone, onValueChange = {
                phone = it
                error = phone.isEmpty()
                validateError = phone.isNotEmpty() && !validateInput(phone, "phone")
            }, modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(text = "请输入手机号")
                },
                leadingIcon = {
                    Text(
                        text = "手机号：",
                        style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp),
                    )
                },
                trailingIcon = {
                    if(phone.isNotEmpty()){
                        // The remembered lambda is one instance reused across recompositions. It
                        // still writes the current state because phone delegates to the same
                        // remembered MutableState. Unlike the username clear, it leaves error and
                        // validateError unchanged.
                        Icon(
                            painter = painterResource(R.drawable.close),
                            contentDescription = "清除",
                            modifier = Modifier
                                .size(20.dp)
                                .clickableNoRipper(onClick = remember { { phone = "" } }),
                            tint = MaterialTheme.colorScheme.surfaceVariant
                        )
                    }
                },
                supportingText = {
                    if (validateError) {
                        Text(
                            text = "您输入的手机号不符合规则",
                            color = Color(0xFFFF0000),
                            fontSize = 12.sp,
                        )
                    }
                    if(error) {
                        Text(
                            text = "请输入手机号",
                            color = Color(0xFFFF0000),
                            fontSize = 12.sp,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFffffff),
                    unfocusedContainerColor = Color(0xFFffffff),
                    focusedIndicatorColor = Color(0xFFEDEDED),
                    unfocusedIndicatorColor = Color(0xFFEDEDED)
                )
                , textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp,
                )
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            val keyboardController = LocalSoftwareKeyboardController.current
            // The code field takes weight(1f), so the row's free width goes to the text after the
            // fixed 80 dp get-code button inside the trailing icon is measured.
            TextField(value = code, onValueChange = {
                code = it
                codeError = code.isEmpty()
                validateCodeError = code.isNotEmpty() && !validateInput(code, "number")
            }, modifier = Modifier.weight(1f),
                placeholder = {
                    Text(text = "请输入验证码")
                },
                leadingIcon = {
                    Text(
                        text = "验证码：",
                        style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp)
                    )
                },
                trailingIcon = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {

                        // The clear icon is shown only for a non-empty code, but the spacer and
                        // get-code button are always present, so the trailing area never
                        // collapses.
                        if (code.isNotEmpty()) {
                            Icon(
                                painter = painterResource(R.drawable.close),
                                contentDescription = "清除",
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickableNoRipper(onClick = remember { { code = "" } }),
                                tint = MaterialTheme.colorScheme.surfaceVariant
                            )
                        }
                        Spacer(modifier = Modifier.width(15.dp))
                        // The phone is checked again here, because an untouched empty field sets
                        // no error flag. Only a non-empty number that passes the check is sent
                        // through onGetCodeClick to viewModel.getNewCode.
                        TextButton(
                            onClick = {
                                if (phone.isNotEmpty() && validateInput(phone, "phone")) {
                                    onGetCodeClick(phone)
                                } else {
                                    Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                                }
                            },
                            enabled = isButtonEnabled,
                            modifier = Modifier.width(80.dp),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // With a countdown of 5 the label is "5s"; when the countdown reaches
                            // 0, or the state is not Countdown, the label returns to "获取验证码".
                            Text(text = if (countdown > 0) "${countdown}s" else "获取验证码")
                        }
                    }
                },
                supportingText = {
                    if (codeError) {
                        Text(
                            text = "请输入验证码",
                            color = Color(0xFFFF0000),
                            fontSize = 12.sp,
                        )
                    }
                    if (validateCodeError) {
                        Text(
                            text = "只能输入纯数字",
                            color = Color(0xFFFF0000),
                            fontSize = 12.sp,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = remember(keyboardController) { { keyboardController?.hide()} }),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFffffff),
                    unfocusedContainerColor = Color(0xFFffffff),
                    focusedIndicatorColor = Color(0xFFEDEDED),
                    unfocusedIndicatorColor = Color(0xFFEDEDED)
                )
                , textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 18.sp,
                )

            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The remembered toggle flips isSelected through its delegate, so repeated taps turn
            // consent on and off.
            RadioButton(
                selected = isSelected,
                onClick = remember { { isSelected = !isSelected } }
            )
            Text(text = "同意", style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp))
            Text(
                text = "《用户服务协议》",
                style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 14.sp),
                modifier = Modifier.clickableNoRipper(onClick = remember { { showUserAgreement = true } })
            )
            Text(text = "、", style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp))
            Text(
                text = "《隐私政策》",
                style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 14.sp),
                modifier = Modifier.clickableNoRipper(onClick = remember { { showPrivacyAgreement = true } })
            )

        }

        // The same padding as the password form's button, kept in a local val here.
        val modifier = Modifier.fillMaxWidth().padding(top = 60.dp, bottom = 75.dp)
        // An else-if chain in the same order as the password form: empty phone, then phone format,
        // then empty code, then consent. The code's "number" check is not repeated, so a non-empty
        // code that fails it still reaches loginCode.
        Button(
            onClick = {
                if (phone.isEmpty()) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                } else if (phone.isNotEmpty() && !validateInput(phone, "phone")) {
                    Toast.makeText(context, "请正确填写手机号", Toast.LENGTH_SHORT).show()
                } else if (code.isEmpty()) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show()
                } else if (!isSelected) {
                    showAgreement = true
                } else {
                    // loginCode is the route's callback that builds a LoginCodeReq with phone and
                    // smscode and passes it to viewModel.onClickCode.
                    loginCode(phone, code)
                }
            }, modifier = modifier,
        ) {
            Text("登录")
        }
        RegisterLink(toRegister)
    }

    // As in the password form, these flags are reset only by the dismiss lambdas of their pages.
    if(showUserAgreement) {
        UserServiceAgreementUI(onDismiss = remember { { showUserAgreement = false } })
    }

    if(showPrivacyAgreement) {
        PrivacyAgreementUI(onDismiss = remember { { showPrivacyAgreement = false } })
    }

    // Asks for consent to the agreements when login is attempted without it
    if(showAgreement) {
        // The callbacks are passed by name. onLogin is remembered keyed on loginCode, so it is
        // rebuilt when the route passes a new callback. It reads phone and code through their
        // delegates when it runs, so it sends the latest values.
        AgreementUI(
            onDismiss = remember { { showAgreement = false } },
            onSelect = remember { { isSelected = true } },
            onLogin = remember(loginCode) { { loginCode(phone, code) } },
            toUserService = remember { { showUserAgreement = true }},
            toPrivacyService = remember { { showPrivacyAgreement = true }}
        )
    }

}

// Preview of the login route wrapped in the app theme.
@Composable
fun LoginRoutePreView() {
    // Wraps the route in the app theme so the colorScheme and typography lookups resolve as they
    // do at runtime.
    ClientAppTheme {
        LoginRoute(toMain = {}, toRegister = {})
    }
}

// Opens the company registration from either login form.
@Composable
private fun ColumnScope.RegisterLink(toRegister: () -> Unit) {
    // The ColumnScope receiver is what makes Modifier.align available, centering the link
    // horizontally in each form's Start-aligned Column.
    Text(
        text = "没有账号，立即注册",
        style = TextStyle(color = MaterialTheme.colorScheme.secondaryContainer, fontSize = 16.sp),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .clickableNoRipper { toRegister() }
    )
}

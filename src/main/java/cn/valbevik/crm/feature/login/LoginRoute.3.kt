package cn.valbevik.crm.feature.login

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.feature.privacy.PrivacyAgreementUI
import cn.valbevik.crm.feature.privacy.UserServiceAgreementUI

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CodeLogin(
    loginCode: (String, String) -> Unit,
    toRegister: () -> Unit,
    onGetCodeClick: (String) -> Unit,
    isButtonEnabled: Boolean,
    countdown: Int
) {
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var validateError by remember { mutableStateOf(false)}
    var error by remember { mutableStateOf(false)}
    var validateCodeError by remember { mutableStateOf(false)}
    var codeError by remember { mutableStateOf(false)}
    val context = LocalContext.current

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

        val modifier = Modifier.fillMaxWidth().padding(top = 60.dp, bottom = 75.dp)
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
                    loginCode(phone, code)
                }
            }, modifier = modifier,
        ) {
            Text("登录")
        }
    }

    if(showUserAgreement) {
        UserServiceAgreementUI(onDismiss = remember { { showUserAgreement = false } })
    }

    if(showPrivacyAgreement) {
        PrivacyAgreementUI(onDismiss = remember { { showPrivacyAgreement = false } })
    }

    // Asks for consent to the agreements when login is attempted without it
    if(showAgreement) {
        AgreementUI(
            onDismiss = remember { { showAgreement = false } },
            onSelect = remember { { isSelected = true } },
            onLogin = remember(loginCode) { { loginCode(phone, code) } },
            toUserService = remember { { showUserAgreement = true }},
            toPrivacyService = remember { { showPrivacyAgreement = true }}
        )
    }

}

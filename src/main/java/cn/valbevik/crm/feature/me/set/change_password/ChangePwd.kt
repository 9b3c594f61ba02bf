/*
 * Shows a password-change form with old, new and confirm fields and sends the three values to
 * ChangePwdViewModel when the confirm button is tapped. The screen reacts to two view model
 * outputs: each string emitted on errorEvent becomes a short toast, and a Success uiState opens a
 * dialog. That dialog's button calls logout on the view model and then navigates through
 * MineAction.toLogin. Field text and the two visibility toggles are local remembered state, so the
 * view model only sees the values at the moment of submission.
 */
package cn.valbevik.crm.feature.me.set.change_password

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.intent.MineAction

/**
 * MineAction supplies the navigation callbacks: back is wired straight to the top bar's arrow, and
 * toLogin is used only after a successful change.
 */
@Composable
fun ChangePassword(mineAction: MineAction) {
    // remember keeps these values across recompositions but not across configuration changes or
    // leaving the screen, since rememberSaveable is not used.
    var oldPwd by remember {
        mutableStateOf("")
    }
    var newPwd by remember {
        mutableStateOf("")
    }
    var confirmPwd by remember {
        mutableStateOf("")
    }
    // isNewPasswordVisible controls only the new-password field and isPasswordVisible only the
    // confirm field. The old-password field passes no visual argument, so its masking is whatever
    // MyBasicTextField does by default.
    var isNewPasswordVisible by remember {
        mutableStateOf(false)
    }
    var isPasswordVisible by remember {
        mutableStateOf(false)
    }
    // Set to true only by the Success observer below, and back to false only by the dialog's
    // button.
    var showDialog by remember { mutableStateOf(false) }
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions keep talking to the same view model and its state.
    val viewModel: ChangePwdViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, so a single collector starts when the screen enters composition and runs
    // until it leaves. Toasting inside the effect means each error event shows once, rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.errorEvent.collect { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }
    // Restarts whenever uiState changes by equality. Any non-Success state leaves showDialog
    // untouched, so an open dialog stays open. A Success value equal to the previous one does not
    // relaunch the effect, so the dialog does not reappear.
    LaunchedEffect(uiState) {
        when (uiState) {
            is ChangePwdViewModel.UiState.Success -> {
                showDialog = true
            }

            else -> {}
        }
    }
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = {
                Text(text = "密码修改")
            }, navigationIcon = {
                IconButton(onClick = mineAction.back) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                containerColor = Color.White
            )
        )
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            // Each input row is framed by dividers above and below, giving a stacked form look
            // against the white row backgrounds.
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "旧密码",
                    modifier = Modifier.width(70.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Uses fillMaxWidth rather than weight because no visibility toggle follows this
                // field in its row.
                MyBasicTextField(
                    value = oldPwd,
                    onValueChange = {
                        oldPwd = it
                    },
                    placeholder = "请输入旧密码",
                    modifier = Modifier.fillMaxWidth(),
                    type = KeyboardType.Password,
                    action = ImeAction.Done
                )
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "新密码",
                    modifier = Modifier.width(70.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) lets the field take the remaining width while still leaving room for
                // the 18dp toggle after it.
                MyBasicTextField(
                    value = newPwd,
                    onValueChange = {
                        newPwd = it
                    },
                    placeholder = "请输入新密码",
                    modifier = Modifier.weight(1f),
                    type = KeyboardType.Password,
                    action = ImeAction.Done,
                    visual = if (isNewPasswordVisible) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    }
                )
                // The toggle appears only while the field has text. Clearing the field hides the
                // icon but keeps the flag, so retyped text shows in the last chosen mode.
                if (newPwd.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            isNewPasswordVisible = !isNewPasswordVisible
                        },
                        modifier = Modifier.size(18.dp)
                    ) {
                        Image(
                            painter = painterResource(id = if (isNewPasswordVisible) R.drawable.sign_in_open else R.drawable.sign_in_close),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "确认密码",
                    modifier = Modifier.width(70.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.must),
                    contentDescription = "必填",
                    modifier = Modifier.width(18.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                MyBasicTextField(
                    value = confirmPwd,
                    onValueChange = {
                        confirmPwd = it
                    },
                    placeholder = "请再次输入新密码",
                    modifier = Modifier.weight(1f),
                    type = KeyboardType.Password,
                    action = ImeAction.Done,
                    visual = if (isPasswordVisible) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    }
                )
                // Same rule as the new-password toggle, but driven by confirmPwd and
                // isPasswordVisible, so the two fields reveal independently.
                if (confirmPwd.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            isPasswordVisible = !isPasswordVisible
                        },
                        modifier = Modifier.size(18.dp)
                    ) {
                        Image(
                            painter = painterResource(id = if (isPasswordVisible) R.drawable.sign_in_open else R.drawable.sign_in_close),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
            MyDivider()
            // The screen does no checking of its own, such as for empty fields or a mismatch
            // between new and confirm. It passes the three raw strings to changePwd, and the
            // outcome comes back only through uiState or errorEvent.
            Button(
                onClick = {
                    viewModel.changePwd(
                        old = oldPwd,
                        new = newPwd,
                        confirm = confirmPwd,
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp)
            ) {
                Text(text = "确定")
            }
        }
        // Drawn inside the Scaffold content, so it depends on showDialog alone and overlays the
        // form once the Success observer sets the flag.
        if (showDialog) {
            // The confirm button runs its steps in order: it hides the dialog, clears the session
            // through logout, then calls toLogin. Navigating before logout could land on the login
            // flow while the old session is still active.
            AlertDialog(
                onDismissRequest = {
                    // The dialog can only be closed through the confirm button
                },
                confirmButton = {
                    Button(onClick = {
                        showDialog = false
                        viewModel.logout()
                        mineAction.toLogin()
                    }) {
                        Text(text = "去登录")
                    }
                },
                title = {
                    Text(text = "修改密码")
                }, text = {
                    Text(text = "密码修改成功，请使用新密码重新登录")
                },
                containerColor = Color.White
            )
        }
    }
}

/*
 * Renders an editable profile screen whose fields start from UserInfoViewModel.datum and live as
 * local Compose state until the submit button sends name, email and sex index through
 * submitUserInfo. Picking an image calls updateAvatar straight away, and tapping the phone row
 * hands off to mineAction.toChangePhone instead of editing in place. Three effects tie the screen
 * to the view model: one refreshes and reseeds the fields when the stored profile changes, one
 * goes back once uiState turns Over, and one shows each errorEvent message as a toast.
 */
package cn.valbevik.crm.feature.me.userInfo

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.design.theme.ClientAppTheme
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.intent.MineAction
import coil3.compose.AsyncImage

/**
 * mineAction supplies navigation only: back is used by the top bar icon and after a finished
 * submit, and toChangePhone is used by the phone row.
 */
@Composable
fun UserInfoUI(mineAction: MineAction) {

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model is reused across recompositions and configuration changes within that owner.
    val viewModel = viewModel<UserInfoViewModel>()
    // collectAsState with no initial value reads a StateFlow, so every new emission of datum
    // recomposes the screen with the latest profile.
    val userInfo by viewModel.datum.collectAsState()
    // remember with no keys keeps the value from the first composition only; later profile values
    // reach these holders only through the keyed LaunchedEffect below.
    var userName = remember { mutableStateOf(userInfo.realname ?: "") }
    var email = remember { mutableStateOf(userInfo.realname ?: "") }

    val uiState by viewModel.uiState.collectAsState()

    // The sex code is the index into this list, so the entry order defines the codes sent on
    // submit: a stored sex of 2 shows the third entry, and a null sex falls back to 0, the first.
    val items = listOf("保密", "男", "女")
    val selectedIndex = remember { mutableIntStateOf(userInfo.sex ?: 0) }
    // Precondition: the list has three entries, so a stored sex outside 0..2 makes this lookup,
    // and the one inside the effect below, throw IndexOutOfBoundsException.
    val selectedItem = remember { mutableStateOf(items[selectedIndex.intValue]) }
    // One flag drives both the dropdown's visibility and which arrow icon the sex field shows.
    val expanded = remember { mutableStateOf(false) }
    // Phone stays nullable here and is turned into an empty string only where it is displayed.
    var phone = remember { mutableStateOf(userInfo.phone) }
    // The flag changes only from the email field's edit callback, so an email filled in from the
    // profile is not checked until the user types.
    val isEmailError = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // GetContent opens the system picker for one item of the MIME type passed to launch. A null
    // uri means the user cancelled, and then no upload starts.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri ->
            if (uri != null) viewModel.updateAvatar(context, uri)
        }
    )

    // Keyed on the stored name, email, sex and phone, so this reruns only when one of those
    // changes. An avatar change alone leaves unsaved edits in place. It also calls
    // queryUserInfo again on every rerun.
    LaunchedEffect(userInfo.realname, userInfo.email, userInfo.sex, userInfo.phone) {
        // When the query changes one of the four keyed fields, this block runs again and copies
        // the newer values over the local fields.
        viewModel.queryUserInfo()
        userName.value = userInfo.realname ?: ""
        email.value = userInfo.email ?: ""
        // The label is recomputed from the index so that the text shown and the index submitted
        // stay in step.
        selectedIndex.intValue = userInfo.sex ?: 0
        selectedItem.value = items[selectedIndex.intValue]
        phone.value = userInfo.phone
    }

    // Keyed on uiState, so this runs once per state change rather than on every recomposition:
    // back is invoked once when the state becomes Over, and staying Over does not invoke it again.
    LaunchedEffect(uiState) {
        if (uiState is UserInfoViewModel.UiState.Over) {
            mineAction.back.invoke()
        }
    }
    // Keyed on Unit, so a single collector runs for as long as the screen is composed and is
    // cancelled when it leaves composition.
    LaunchedEffect(Unit) {
        viewModel.errorEvent.collect { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }


    // Scaffold hands its inner padding to the content lambda; it is applied to the Column below so
    // the form starts under the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            "个人信息", style = TextStyle(
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 18.sp,
                            )
                        )
                    }
                },
                navigationIcon = {
                    Icon(painterResource(R.drawable.left_icon),
                        null,
                        tint = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .size(18.dp)
                            .clickableNoRipper { mineAction.back.invoke() })

                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
                    .copy(containerColor = Color.White)

            )
        },
    ) {
        // The background is set before padding(it), so it also fills the area behind the bar
        // inset. Vertical scrolling keeps the submit button reachable on short screens or when the
        // keyboard is open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
                .padding(it)
                .verticalScroll(rememberScrollState())
        ) {

            MyDivider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 15.dp, bottom = 15.dp, start = 20.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "头像",
                    style = TextStyle(
                        MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )

                if (userInfo.avatar != null && userInfo.avatar != "") {
                    AsyncImage(
                        userInfo.avatar,
                        null,
                        modifier = Modifier
                            .size(60.dp)
                            .clip(CircleShape)
                            .clickableNoRipper { pickImageLauncher.launch("image/*") },
                        error = painterResource(R.drawable.user_img),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painterResource(R.drawable.user_img), null,
                        modifier = Modifier
                            .size(70.dp)
                            .clickableNoRipper { pickImageLauncher.launch("image/*") }
                    )
                }
            }

            MyDivider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 15.dp, bottom = 15.dp, start = 20.dp, end = 20.dp)
                    .height(30.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The label and field each take weight 1 here, an even split, while the other rows
                // give their fields 1.5.
                Text(
                    "昵称",
                    style = TextStyle(
                        MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    ),
                    modifier = Modifier.weight(fill = true, weight = 1f)
                )

                // The name is not checked before submit; whatever is typed, including an empty
                // string, is passed to submitUserInfo.
                MyBasicTextField(
                    userName.value,
                    { userName.value = it },
                    placeholder = "请输入昵称",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            }

            MyDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 15.dp, bottom = 15.dp, start = 20.dp, end = 20.dp)
                    .height(30.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "性别",
                    modifier = Modifier.weight(fill = true, weight = 1f),
                    style = TextStyle(
                        MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp,
                    ),
                )

                // onExpandedChange flips the current flag instead of using the value it is given,
                // so a tap on the anchor both opens and closes the menu; onDismissRequest below
                // closes it on an outside tap.
                ExposedDropdownMenuBox(
                    expanded = expanded.value,
                    onExpandedChange = {
                        expanded.value = !expanded.value
                    },
                    modifier = Modifier.weight(1.5f)
                ) {
                    // The edit callback does nothing and the field is read-only, so its text
                    // changes only through the menu. The PrimaryNotEditable anchor, with enabled
                    // true, makes a tap on the field open the menu.
                    MyBasicTextField(
                        selectedItem.value,
                        {},
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true),
                        enabled = true,
                        placeholder = "请选择",
                        readOnly = true,
                        id = if (expanded.value) R.drawable.round_arrow_drop_up_24 else R.drawable.round_arrow_drop_down_24

                    )

                    ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each item sets both the label and the index and then closes the menu;
                        // only the index is submitted.
                        items.forEachIndexed { index, item ->
                            DropdownMenuItem(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                onClick = {

                                    selectedItem.value = item
                                    selectedIndex.intValue = index
                                    expanded.value = false
                                },
                                text = {
                                    Text(item)
                                })
                        }
                    }
                }
            }

            MyDivider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 15.dp, bottom = 15.dp, start = 20.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "手机",
                    modifier = Modifier.weight(fill = true, weight = 1f),
                    style = TextStyle(
                        MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )

                // A tap anywhere on the field calls mineAction.toChangePhone instead of starting an
                // in-place edit. It is taken in the Initial pass and consumed, before the disabled
                // field's own click would show its toast.
                MyBasicTextField(
                    phone.value ?: "",
                    { phone.value = it },
                    Modifier
                        .weight(1.5f)
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                awaitFirstDown(pass = PointerEventPass.Initial)
                                // waitForUpOrCancellation returns null when the gesture is
                                // cancelled, for example when the pointer leaves the field before
                                // lifting, so a drag off the field does not navigate;
                                // awaitEachGesture then waits for the next press.
                                waitForUpOrCancellation(pass = PointerEventPass.Initial)?.let {
                                    it.consume()
                                    mineAction.toChangePhone.invoke()
                                }
                            }
                        },
                    "请输入手机号",
                    true,
                    false,
                    id = R.drawable.round_arrow_right_24
                )
            }

            MyDivider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 15.dp, bottom = 15.dp, start = 20.dp, end = 20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "邮箱",
                    modifier = Modifier.weight(fill = true, weight = 1f),
                    style = TextStyle(
                        MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )
                Column(
                    modifier = Modifier.weight(1.5f),
                    horizontalAlignment = Alignment.End
                ) {
                    MyBasicTextField(
                        email.value,
                        { newValue ->
                            email.value = newValue
                            // validateInput returns true for valid input, so the error flag is its
                            // negation and is rechecked on every keystroke. The flag only controls
                            // the message below; the submit button does not check it.
                            isEmailError.value = !validateInput(newValue, "email")
                        },
                        placeholder = "请输入邮箱",
                        modifier = Modifier,
                        type = KeyboardType.Email,
                        action = ImeAction.Done,
                    )
                    // The parent Column aligns its children to the end, so the message sits under
                    // the right edge of the field.
                    if (isEmailError.value) {
                        Text(
                            "您输入的邮箱不符合规则",
                            color = Color.Red,
                            fontSize = 12.sp
                        )
                    }
                }
            }

            MyDivider()

            // Only name, email and the sex index are sent. Phone edits go through
            // mineAction.toChangePhone, and the avatar is uploaded as soon as it is picked.
            Button(
                onClick = {
                    viewModel.submitUserInfo(userName.value, email.value, selectedIndex.intValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp),
            ) {
                Text("提交")
            }
        }
    }

}

/**
 * The preview renders the full screen, including its view model and effects, rather than sample
 * data.
 */
@Preview
@Composable
fun PreviewUserInfo() {
    ClientAppTheme() {
        UserInfoUI(MineAction(rememberNavController()))
    }
}

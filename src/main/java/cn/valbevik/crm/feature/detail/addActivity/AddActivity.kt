/*
 * Builds the write-follow-up screen. AddActivity keeps all form state in remembered states and
 * uses AddActivityViewModel for follow-up categories and image uploads. It hands the state objects
 * to appendBottomBar inside the bottom bar. The next-contact fields appear only while the checkbox
 * is ticked, and the reminder-time field only while expandedRemindTime is true. The date sheets
 * and the image-source sheet are drawn outside the Scaffold, each shown by its own flag. isSubmit
 * checks the same values and shows a toast for the first rule that fails.
 */
package cn.valbevik.crm.feature.detail.addActivity

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.ImageGrid
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.design.components.MyDateTimeSheet
import cn.valbevik.crm.feature.detail.fileTab.action.rememberCameraLauncher
import cn.valbevik.crm.feature.detail.fileTab.action.rememberImagePickerLauncher
import cn.valbevik.crm.intent.IndexAction

/**
 * The labels offered in the reminder menu, passed to RemindOptionsContent in this order.
 */
private val remindOptions = listOf("提前2小时", "提前4小时", "提前1天", "自定义")

/**
 * 写跟进：跟进方式、内容、图片，可设下次联系时间和提醒
 */
@Composable
fun AddActivity(action: IndexAction) {
    val viewModel = viewModel<AddActivityViewModel>()
    val context = LocalContext.current
    // Follow-up categories come from the view model and feed the category menu.
    val options = viewModel.options.collectAsState()
    // Form state lives in remember, not rememberSaveable, so a configuration change clears
    // everything entered.
    val category = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val content = remember { mutableStateOf("") }
    val contentError = remember { mutableStateOf(false) }
    val checked = remember { mutableStateOf(false) }
    // nextTime is the text shown and nextTimeStamp the value isSubmit compares. The next-time
    // sheet's confirm sets both together; until then they stay "" and 0.
    val nextTime = remember { mutableStateOf("") }
    val nextTimeStamp = remember { mutableLongStateOf(0L) }
    val showNextTimeDialog = remember { mutableStateOf(false) }
    val remindSet = remember { mutableStateOf("") }
    val expandedRemind = remember { mutableStateOf(false) }
    // Not a menu flag: when true it shows the extra reminder-time field and makes isSubmit require
    // that time.
    val expandedRemindTime = remember { mutableStateOf(false) }
    val remindTime = remember { mutableStateOf("") }
    val remindTimeStamp = remember { mutableLongStateOf(0L) }
    val showRemindTimeDialog = remember { mutableStateOf(false) }
    // Shows the bottom sheet that offers album or camera.
    val isMenuVisible = remember { mutableStateOf(false) }
    // Both launchers upload through the same call, reading batchId's value when the callback runs
    // and passing 1 as the last argument.
    val launchCamera = rememberCameraLauncher { viewModel.uploadImage(context, it, viewModel.batchId.value, 1) }
    val launchImagePicker = rememberImagePickerLauncher { viewModel.uploadImage(context, it, viewModel.batchId.value, 1) }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("写跟进") },
                navigationIcon = { IconButton(onClick = action.back) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
            )
        },
        bottomBar = {
            BottomAppBar(containerColor = Color.White, contentPadding = PaddingValues(vertical = 15.dp)) {
                // The bottom bar gets the state objects rather than their values, so it reads
                // current values when used; argument order must match appendBottomBar's
                // parameters.
                appendBottomBar(
                    context, viewModel, action, checked, nextTime, remindSet, expandedRemindTime,
                    remindTime, content, nextTimeStamp, remindTimeStamp, category,
                )
            }
        }
    ) { paddingValues ->
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("跟进方式", Modifier.padding(end = 10.dp))
                // Shows the chosen category, or 请选择 while none is chosen.
                TextButton(onClick = { expanded.value = true }) { Text(category.value.ifEmpty { "请选择" }) }
                // Menu items come from appendMenuContent, which gets options, the expanded flag
                // and the category state.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = AddActivityCollapseMenu(expanded),
                    content = appendMenuContent(options, expanded, category)
                )
            }
            // Edits go through AddActivityContentChange, which also receives contentError; the red
            // 该字段必填 line below shows whenever contentError is true.
            MyBasicTextField(
                value = content.value,
                onValueChange = AddActivityContentChange(content, contentError),
                modifier = Modifier.fillMaxWidth().height(120.dp),
                placeholder = "请输入跟进内容",
                singleLine = false,
                maxLines = 6
            )
            if (contentError.value) Text("该字段必填", color = Color.Red)
            // At most 9 images. ShowMenuAction receives isMenuVisible, the flag for the album or
            // camera sheet; deletes go through DeleteImageHandler with the view model.
            ImageGrid(
                images = viewModel.imgList,
                limit = 9,
                onAddClick = ShowMenuAction(isMenuVisible),
                onDeleteClick = DeleteImageHandler(viewModel)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unticking hides the next-contact fields but keeps their values; isSubmit ignores
                // them while unchecked.
                Checkbox(checked = checked.value, onCheckedChange = { checked.value = it })
                Text("设置下次联系时间")
            }
            if (checked.value) {
                // Read-only with a no-op onValueChange, so the only way to set it is the gesture
                // loop, which receives showNextTimeDialog.
                MyBasicTextField(
                    value = nextTime.value,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth().pointerInput(Unit) { nextTimeGestureLoop(showNextTimeDialog) },
                    placeholder = "下次联系时间",
                    readOnly = true
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("提醒", Modifier.padding(end = 10.dp))
                    // weight(1f) lets the field fill the row beside the label; the menu below is
                    // placed in the same Row.
                    MyBasicTextField(
                        value = remindSet.value,
                        onValueChange = {},
                        modifier = Modifier.weight(1f).pointerInput(Unit) { remindExpandGestureLoop(expandedRemind) },
                        placeholder = "请选择",
                        readOnly = true
                    )
                    DropdownMenu(
                        expanded = expandedRemind.value,
                        onDismissRequest = AddActivityCollapseRemindMenu(expandedRemind),
                    ) {
                        // RemindOptionsContent returns a content lambda that is invoked at once
                        // with the menu's scope. It gets every state a choice may update,
                        // including nextTimeStamp and remindTime.
                        RemindOptionsContent(remindOptions, remindSet, expandedRemind, expandedRemindTime, nextTimeStamp, remindTime)(this)
                    }
                }
                if (expandedRemindTime.value) {
                    // Like the next-time field, this is set only through its gesture loop, which
                    // receives showRemindTimeDialog.
                    MyBasicTextField(
                        value = remindTime.value,
                        onValueChange = {},
                        modifier = Modifier.fillMaxWidth().pointerInput(Unit) { remindTimeGestureLoop(showRemindTimeDialog) },
                        placeholder = "提醒时间",
                        readOnly = true
                    )
                }
            }
        }
    }
    // The sheets come after the Scaffold so they draw over the whole screen; each is closed by
    // clearing its own flag in onDismiss.
    if (showNextTimeDialog.value) {
        // Confirm stores the text shown and the timestamp isSubmit compares.
        MyDateTimeSheet(onDismiss = { showNextTimeDialog.value = false }) { time, timeStamp ->
            nextTime.value = time
            nextTimeStamp.longValue = timeStamp
        }
    }
    if (showRemindTimeDialog.value) {
        // The picked reminder time reaches remindTime and remindTimeStamp through
        // AddActivityRemindTimeChange.
        MyDateTimeSheet(onDismiss = { showRemindTimeDialog.value = false }, onConfirm = AddActivityRemindTimeChange(remindTime, remindTimeStamp))
    }
    if (isMenuVisible.value) {
        // Each choice receives isMenuVisible along with its launcher.
        ModalBottomSheet(onDismissRequest = HideMenuAction(isMenuVisible)) {
            TextButton(onClick = PickImageAction(launchImagePicker, isMenuVisible), modifier = Modifier.fillMaxWidth()) { Text("从相册选择") }
            TextButton(onClick = TakePhotoAction(launchCamera, isMenuVisible), modifier = Modifier.fillMaxWidth()) { Text("拍照") }
        }
    }
}

/**
 * Checks the follow-up before it is saved: content is required; with a next contact time ticked,
 * the time is required, and a custom reminder needs a time before the next contact.
 */
internal fun isSubmit(
    context: Context,
    checked: Boolean,
    nextTime: String,
    remindSet: String,
    expandedRemindTime: Boolean,
    remindTime: String,
    content: String,
    nextTimeStamp: Long,
    remindTimeStamp: Long,
): Boolean {
    // Rules run in order and the first failure picks the message, so one attempt shows one toast;
    // the else branch returns true from the whole function and skips the toast.
    val message = when {
        content.isEmpty() -> "请输入跟进内容"
        // The next-contact rules apply only while checked, so values left from an unticked box
        // never block a save.
        checked && nextTime.isEmpty() -> "请选择下次联系时间"
        // A reminder option must be chosen whenever a next contact time is set.
        checked && remindSet.isEmpty() -> "请选择提醒"
        // The reminder-time rules run only while expandedRemindTime is on.
        checked && expandedRemindTime && remindTime.isEmpty() -> "请选择提醒时间"
        // Equal stamps fail: a next time stamped 1000 with a reminder at 1000 is rejected, and a
        // reminder at 999 passes.
        checked && expandedRemindTime && remindTimeStamp >= nextTimeStamp -> "提醒时间须早于下次联系时间"
        else -> return true
    }
    // The caller learns only pass or fail from the return value; the reason goes to the user
    // through this toast.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    return false
}

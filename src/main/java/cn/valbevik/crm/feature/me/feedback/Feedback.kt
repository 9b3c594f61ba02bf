/*
 * Renders a feedback form in Compose and passes the typed text to a view model after the user
 * confirms. Two pieces of remembered state drive the screen: the field text and a flag that shows
 * the confirmation dialog. The submit button only raises that flag. Confirming in the dialog sends
 * the text, clears the flag and navigates back through the supplied action. Cancelling clears the
 * flag and leaves the text in place.
 */
package cn.valbevik.crm.feature.me.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.intent.MineAction

/**
 * Feedback screen: shows a greeting, a text field for the feedback and a submit button
 * that asks for confirmation before sending the content through [FeedBackViewModel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackUI(
    mineAction: MineAction
) {
    // Holds the feedback text. Plain remember keeps it across recompositions but not across a
    // configuration change, so text typed before a rotation is lost.
    var value by remember { mutableStateOf("") }
    // viewModel() returns the instance tied to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model instead of creating a new one.
    val viewModel: FeedBackViewModel = viewModel()
    // Read at the end of the Scaffold content: when true, the confirmation dialog is composed;
    // when false, it is removed.
    var showDialog by remember { mutableStateOf(false) }
    // The body Column applies innerPadding so its content starts below the top bar instead of
    // under it.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = "意见反馈",
                        color =
                            MaterialTheme.colorScheme.primaryContainer,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Medium
                    )
                },
                navigationIcon = {
                    IconButton(onClick = mineAction.back) {
                        // contentDescription is null, so screen readers get no label for this back
                        // button.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
                    .copy(containerColor = Color.White)
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSecondary)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Header block painted with a vertical gradient from the secondary to the primary
            // colour. Its own padding sits inside the gradient, so the colour reaches the block's
            // edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colorScheme.secondary,
                                MaterialTheme.colorScheme.primary
                            )
                        )
                    )
                    .padding(horizontal = 20.dp, vertical = 35.dp)
            ) {
                Text(
                    "尊敬的客户您好：",
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    buildAnnotatedString {
                        // The eight spaces indent the first line of the paragraph that follows.
                        append("        ")
                        append("如果您对我们的工作有任何意见和建议，欢迎您随时告诉我们。我们的工作人员会及时处理，感谢您的意见与帮助！")
                    },
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            // The white background is set before the padding, so the white fills the padded area
            // and joins the white boxes below it.
            Text(
                "反馈内容",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 20.dp, top = 35.dp, end = 20.dp, bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            Box(
                modifier = Modifier.fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 20.dp, end = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The field has a fixed height of 150 dp, and longer input scrolls inside it. Both
                // border colours match the outer page background, so the outline shows in that
                // colour against the white box. ImeAction.Done has no keyboardActions handler, so
                // pressing Done does not submit.
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    value = value, onValueChange = { value = it },
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp,
                        lineHeight = 26.sp
                    ),
                    placeholder = {
                        Text(
                            "请描述您的问题或建议",
                            color = MaterialTheme.colorScheme.onTertiary
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text, imeAction = ImeAction.Done
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.onSecondary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.onSecondary,
                    )
                )
            }
            Box(
                modifier = Modifier.fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 30.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Opens the confirmation dialog and sends nothing itself. The text is not checked,
                // so an empty field can still be submitted.
                Button(
                    onClick = {
                        showDialog = true
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("提交")
                }
            }

        }
        // AlertDialog draws in its own window, so placing it after the Column does not affect the
        // page layout.
        if (showDialog) {
            // onDismissRequest does nothing, so tapping outside the dialog or pressing system back
            // leaves it open. Only the two buttons close it.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton({
                        // Sends the current text as it is (an empty string if nothing was typed).
                        // The flag is then reset and the screen left, in that order.
                        viewModel.feedBackContent(value)
                        showDialog = false
                        mineAction.back()
                    }) {
                        Text("提交")
                    }
                },
                dismissButton = {
                    TextButton({
                        // Closes the dialog and leaves value unchanged, so the user can keep
                        // editing.
                        showDialog = false
                    }) {
                        Text("取消")
                    }
                },
                title = { Text("确认提交！") },
                text = { Text("确认提交当前反馈内容？", style = MaterialTheme.typography.titleSmall) },
                containerColor = Color.White,
                titleContentColor = MaterialTheme.colorScheme.primaryContainer
            )
        }
    }

}

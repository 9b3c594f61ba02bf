/*
 * Shows a dialog for renaming a file while keeping its extension. The text field starts with the
 * original name minus its last extension. On confirm, blank input shows a toast and keeps the
 * dialog open. Otherwise the dialog closes, the original extension is added back if the user did
 * not type it, and FileViewModel.renameFile gets the final name and the file id.
 */
package cn.valbevik.crm.feature.detail.fileTab.action

import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.feature.detail.fileTab.FileViewModel

@Composable
fun RenameAlert(onDismiss: () -> Unit, fileId: String, originalName: String) {
    // 1. 初始化时就自动把后缀切掉！
    var newName by remember { mutableStateOf(removeFileExtension(originalName)) }
    val viewModel = viewModel<FileViewModel>()
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = { /* 点击外部不关闭 */ },
        confirmButton = {
            TextButton(
                onClick = {
                    // A. 判空校验
                    if (newName.isBlank()) {
                        Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show()
                        // This returns from the onClick lambda only, so onDismiss is not called
                        // and the dialog stays up for another try.
                        return@TextButton
                    }

                    // B. 关窗口
                    onDismiss()

                    // C. 拼接新文件名：用户输入的新名字 + 原文件的后缀
                    val finalFileName = appendFileExtensionIfMissing(originalName, newName)

                    // D. 发送请求
                    viewModel.renameFile(finalFileName, fileId)
                }
            ) { Text("确定") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { },
        text = {
            MyOutlineTextField(
                value = newName,
                onValueChange = { newName = it },
                placeholder = "请输入",
                singleLine = true
            )
        },
        containerColor = Color.White
    )
}

/**
 * 🌟 核心拼接工具：把原文件的后缀加到新名字上
 */
fun appendFileExtensionIfMissing(originalName: String, newName: String): String {
    // 原文件有后缀且新名字不以该后缀结尾（忽略大小写）时才补上
    val extension = originalName.substringAfterLast('.', "")
    // For example, "report.PDF" with "final" gives "final.PDF", and "final.pdf" stays as it is
    // because the case check is ignored.
    return if (extension.isNotEmpty() && !newName.endsWith(".$extension", ignoreCase = true)) {
        "$newName.$extension"
    } else {
        // This branch also covers an original with no dot, such as "README", where the extension
        // is empty and newName passes through unchanged.
        newName
    }
}

/**
 * 工具函数：安全地切分文件名和后缀
 */
fun removeFileExtension(fileName: String): String {
    // 从右边开始找最后一个点，把点前面的部分截出来
    return fileName.substringBeforeLast('.', fileName)
}

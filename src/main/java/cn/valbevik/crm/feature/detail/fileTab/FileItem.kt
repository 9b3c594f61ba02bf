/*
 * Renders one row of a file list: the file name, a button that passes the file's URL to
 * handleFilePreview, and an overflow icon that opens a menu for renaming or deleting. Three
 * remembered flags drive the UI: expanded opens the dropdown, showRename mounts RenameAlert below
 * the row, and showPreview mounts PreviewDialog. Deletion goes straight to the shared
 * FileViewModel by file id. NoRippleTheme is provided as the ripple theme for the whole row.
 */
@file:Suppress("DEPRECATION_ERROR")

package cn.valbevik.crm.feature.detail.fileTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.design.theme.NoRippleTheme
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FileListItem
import cn.valbevik.crm.feature.detail.fileTab.action.PreviewDialog
import cn.valbevik.crm.feature.detail.fileTab.action.RenameAlert
import cn.valbevik.crm.feature.detail.fileTab.action.handleFilePreview

@Composable
fun FileItem(item: FileListItem) {
    // The flags live in remember, so they survive recomposition but belong to this item only and
    // reset when the item leaves composition.
    var expanded by remember { mutableStateOf(false) }
    var showPreview by remember { mutableStateOf(false) }
    var showRename by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // viewModel() without a key returns the instance scoped to the nearest ViewModelStoreOwner, so
    // every FileItem under the same owner shares one FileViewModel.
    val model: FileViewModel = viewModel()
    // The provided theme applies to the whole subtree, including the TextButton and menu items,
    // not only the icon box.
    CompositionLocalProvider(
        LocalRippleTheme provides NoRippleTheme
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.name,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 14.sp
                )
            )

            // The click calls handleFilePreview with the context at once rather than setting
            // showPreview.
            TextButton(
                onClick = { handleFilePreview(context, item.url) },
                content = {
                    Text(text = "预览")
                }
            )

            Spacer(modifier = Modifier.width(20.dp))
            // Clicking the icon toggles expanded, so a second tap closes the menu; the
            // DropdownMenu sits inside this Box so it is anchored to the icon.
            Box(modifier = Modifier.clickableNoRipper {
                expanded = !expanded
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.more_round),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primaryContainer
                )
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.background(Color.White)
                ) {
                    // Each menu item clears expanded first; rename then only raises showRename,
                    // and RenameAlert receives the file id and current name.
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            showRename = true
                        },
                        text = {
                            Text(text = "重命名")
                        }
                    )
                    MyDivider()
                    // Delete passes only the file id, so any update of the list depends on what
                    // the view model does.
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            model.deleteFile(item.fileId)
                        },
                        text = {
                            Text(text = "删除")
                        }
                    )
                }
            }
        }
        // The divider follows the Row inside the provider, so each item ends with its own
        // separator.
        FillDivider()
        if (showPreview) {
            PreviewDialog(
                onDismiss = { showPreview = false },
                url = item.url
            )
        }
        // RenameAlert is composed after the Row rather than inside it; its onDismiss clears the
        // flag, which removes it from composition.
        if (showRename) {
            RenameAlert(onDismiss = { showRename = false }, item.fileId, item.name)
        }
    }

}

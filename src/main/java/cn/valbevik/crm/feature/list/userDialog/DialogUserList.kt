/*
 * Shows a full-screen dialog for choosing one user from a paged list and returning that user's
 * nickname and id. DialogUserList starts the selection from the name and id it is given. It
 * streams pages from DialogUserViewModel's datum into a lazy list and draws each loaded entry with
 * UserRow. Tapping a row only changes local selection state; the bottom button reports it through
 * onDateSelect and then closes, while the back arrow closes without reporting.
 */
package cn.valbevik.crm.feature.list.userDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.user.User

@Composable
fun DialogUserList(
    onDismiss: () -> Unit,
    onDateSelect: (String, String) -> Unit,
    createUserId: String,
    createUser: String,
) {
    // viewModel() scopes the view model to the nearest ViewModelStoreOwner, so reopening the
    // dialog under the same owner reuses it and its data.
    val dialogUserViewModel: DialogUserViewModel = viewModel()
    // datum holds a flow of paging data; when it emits a new flow, the next line collects that one
    // instead.
    val datum by dialogUserViewModel.datum.collectAsState()
    val userListItems = datum.collectAsLazyPagingItems()
    // The selection starts as the caller's current name and id, so confirming without tapping
    // returns them unchanged; remember keeps the choice across recompositions while the dialog
    // stays composed.
    var chosenName by remember {
        mutableStateOf(createUser)
    }
    var chosenId by remember {
        mutableStateOf(createUserId)
    }
    Dialog(
        // Back press and outside taps are ignored; the dialog closes through its own controls
        onDismissRequest = {
        }, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The confirm button is enabled only while the paged list counts at least one item, and it
        // passes the name first and the id second before calling onDismiss.
        Scaffold(

            topBar = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = "返回",
                    modifier = Modifier
                        .size(32.dp)
                        .clickableNoRipper {
                            // Closes without calling onDateSelect, so a row tapped since opening
                            // is discarded.
                            onDismiss()
                        }
                )
            },
            bottomBar = {
                Button(
                    onClick = {
                        onDateSelect(chosenName, chosenId)
                        onDismiss()
                    },
                    enabled = userListItems.itemCount > 0,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(text = "确定")
                }
            },
            content = { paddingValues ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ) {
                    // The index range is the paged list's current item count; reading an index
                    // lets paging load nearby data, and a null entry is a placeholder that draws
                    // nothing.
                    items(count = userListItems.itemCount) { index ->
                        val user = userListItems[index]
                        if (user != null) {
                            // Selection is matched by userId alone, so a row shows as selected
                            // whenever its id equals chosenId.
                            UserRow(
                                user = user,
                                isSelected = user.userId == chosenId
                            ) { name, id ->
                                chosenName = name
                                chosenId = id
                            }
                        }
                    }
                }
            }
        )
    }
}


/**
 * Draws one full-width row with the nickname filling the free space on the left and a radio button
 * on the right, followed by a divider; the default onSelect does nothing.
 */
@Composable
fun UserRow(
    user: User,
    isSelected: Boolean,
    onSelect: (String, String) -> Unit = { _, _ -> }
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp)
            .clickable {
                // A null nickname is sent as an empty string, and the radio button sends the same
                // pair, so tapping anywhere on the row selects it.
                onSelect(user.nickName ?: "", user.userId)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = user.nickName ?: "",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        )

        RadioButton(selected = isSelected, onClick = {
            onSelect(user.nickName ?: "", user.userId)
        })
    }
    // The divider is emitted after the Row rather than inside it, so it lands below the row in the
    // caller's layout.
    MyDivider()
}

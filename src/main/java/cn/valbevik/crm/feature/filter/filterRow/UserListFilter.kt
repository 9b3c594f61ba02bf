/*
 * Lets one user be picked from a paged list and reports the pick as a filter through onAddField.
 * DialogUserViewModel supplies the paging data, and each row is marked as selected by comparing
 * its userId with a remembered id. The id and nickname start from the filter item's current value
 * and label, so an earlier pick shows as selected when the panel opens. Reset clears both and
 * sends an empty filter. Confirm calls onDismiss first and then sends the chosen id and nickname.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.list.userDialog.DialogUserViewModel
import cn.valbevik.crm.feature.list.userDialog.UserRow

@Composable
fun UserListFilter(
    data: FilterItem,
    onAddField: (String?, List<String>, String?, String, String, List<Option>?) -> Unit,
    onDismiss: () -> Unit,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same model
    // and its loaded pages are reused across recompositions.
    val dialogUserViewModel = viewModel<DialogUserViewModel> ()

    // datum holds a flow of paging data. collectAsState reads the current flow and
    // collectAsLazyPagingItems subscribes to it, so a new flow emitted by datum replaces the shown
    // items.
    val userList =  dialogUserViewModel.datum.collectAsState().value.collectAsLazyPagingItems()

    // remember has no keys, so data.value is read only on first composition. An empty string
    // stands for no selection, and a null value becomes "".
    var selectedUserId by remember {
        mutableStateOf(data.value ?: "")
    }

    // The nickname is kept next to the id so that confirm can report both without looking the user
    // up again.
    var selectedUserNickName by remember {
        mutableStateOf(data.labelValue ?: "")
    }

    Column (
        modifier = Modifier.fillMaxWidth()
    ) {
        // Before the first page arrives, itemCount is also 0, so the empty-state box shows while
        // loading as well as when there are no users.
        if (userList.itemCount != 0) {
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 300.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                // Indexing userList triggers page loads as rows come into view. A null item (a
                // placeholder) draws no row.
                items(userList.itemCount) { index ->
                     userList[index]?.let {
                         // The callback gives the nickname first and the id second, and both
                         // replace the remembered selection.
                         UserRow(
                             it,
                             it.userId == selectedUserId
                         ) { selectedNickName, selectedUserIdString ->
                             selectedUserId = selectedUserIdString
                             selectedUserNickName = selectedNickName
                         }
                     }
                }
            }
        } else {
            // The empty state uses the same 300.dp height cap and white background as the list.
            Box (
                modifier = Modifier
                    .heightIn(max = 300.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            ){
                Text (
                    text = "暂无数据",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .padding(vertical = 15.dp),
                    style = MaterialTheme.typography.displayMedium
                )
            }
        }

        // 分割线
        FillDivider()

        // 操作栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 重置
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                onClick = {
                    selectedUserId = ""
                    selectedUserNickName = ""

                    onAddField(
                        null, emptyList(),
                        if (data.name.isNullOrBlank()) null else data.name, "", "", null,
                    )
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                ),
                elevation = null,
                border = BorderStroke(
                    1.dp,
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                // Reset sends an empty value list, empty value and empty label, and keeps
                // data.name (a blank name becomes null). It does not call onDismiss, so the panel
                // stays open.
                Text(text = "重置")
            }

            // 执行
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                onClick = {
                    onDismiss()

                    onAddField(
                        null, listOf(selectedUserId),
                        if (data.name.isNullOrBlank()) null else data.name, selectedUserId, selectedUserNickName, null,
                    )
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
                elevation = null,
            ) {
                // The id is always wrapped in a one-element list. With nothing selected,
                // confirming sends listOf("") with "" as the value and the label.
                Text(text = "确定")
            }
        }

    }

}

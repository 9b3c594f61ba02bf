/*
 * Shows one filter entry for choosing a person: a label, then a read-only text field that opens a
 * user-picker dialog when tapped. The chosen display name and id live in local state, which starts
 * from the FilterItem's labelValue and value. Each pick made in the dialog is reported through
 * onAddField, with the id as the only list value, the name as the label, and the item's name as
 * the target.
 */
package cn.valbevik.crm.feature.filter.fixedFilterItem

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.list.userDialog.DialogUserList

@Composable
fun UserItem(
    onAddField: (key: String?, valueList: List<String>, targetName: String?, value: String?, labelValue: String?, optionList: List<Option>?) -> Unit,
    data: FilterItem
) {
    // remember keeps this state for as long as the composable stays in place, so a later change to
    // data does not reset the shown name.
    var createUser: String by remember { mutableStateOf(data.labelValue ?: "") }
    // This is an empty string until an id is known. It is passed to the dialog as the current
    // selection.
    var createUserId: String by remember { mutableStateOf(data.value ?: "") }
    var showUserDialog: Boolean by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, end = 20.dp, top = 15.dp)
    ) {
        Text(
            text = data.label ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            )
        )
        Spacer(Modifier.height(8.dp))
        MyOutlineTextField(
            createUser,
            {
                createUser = it
            },
            Modifier
                .fillMaxWidth()
                // A completed tap on the read-only field opens the user picker
                .pointerInput(createUser) {
                    awaitEachGesture {
                        // The Initial pass lets this handler see the press before the text field's
                        // own input handling can consume it.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        val upEvent =
                            waitForUpOrCancellation(pass = PointerEventPass.Initial)
                        // waitForUpOrCancellation returns null when the gesture is cancelled or
                        // the up event is consumed, and in that case no dialog opens.
                        if (upEvent != null) {
                            showUserDialog = true
                        }
                    }
                },
            placeholder = "请选择",
            enabled = true,
            readOnly = true,
            id = R.drawable.round_arrow_right_24
        )
        // The dialog stays composed while the flag is true, and its first callback clears the
        // flag.
        if (showUserDialog) {
            DialogUserList(
                {
                    showUserDialog = false
                },
                { cname, cid ->
                    createUserId = cid
                    createUser = cname
                    // For example, a pick with cid "42" and cname "Sales" on an item whose name is
                    // blank calls onAddField(null, ["42"], null, "42", "Sales", null).
                    onAddField.invoke(
                        null,
                        listOf(createUserId),
                        if (data.name.isNullOrBlank()) null else data.name,
                        createUserId,
                        createUser,
                        null
                    )
                },
                createUserId,
                createUser
            )
        }
    }
}

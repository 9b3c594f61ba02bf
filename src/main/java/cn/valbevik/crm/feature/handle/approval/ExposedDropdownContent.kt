/*
 * Draws the text field and option menu of an exposed dropdown used to choose an approval. invoke
 * must run inside an ExposedDropdownMenuBox content lambda, because it uses that scope's
 * menuAnchor and ExposedDropdownMenu. The field only displays selectedApprovalNameDelegate, the
 * menu's visibility follows expandedDelegate, and the entries come from approvalOptionsDelegate.
 * Picking an entry hands it, together with the view model and both mutable states, to onFillDate.
 * That is the only place here that passes on the selection state.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.handle.ApprovesList

/**文本框下拉框内容*/
@OptIn(ExperimentalMaterial3Api::class)
class ExposedDropdownContent(
            private val selectedApprovalNameDelegate: MutableState<String>,
            private val expandedDelegate: MutableState<Boolean>,
            private val approvalOptionsDelegate: State<List<ApprovesList>>,
            private val viewModel: ApprovalViewModel,
        ) {

            @Composable
            operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
              // with(scope) brings the box scope's members into reach. Without it, menuAnchor and
              // ExposedDropdownMenu would not resolve.
              with(scope) {
                // readOnly with an empty onValueChange means typing never edits the text.
                // menuAnchor marks the field as the menu's anchor. The trailing arrow is rotated
                // 180 degrees while expandedDelegate is true, and 0 degrees otherwise.
                TextField(
                        modifier =
                            Modifier.fillMaxWidth().menuAnchor(),
                        readOnly = true,
                        textStyle =
                            TextStyle(fontSize = 16.sp),
                        value = selectedApprovalNameDelegate.value,
                        onValueChange = {},
                        placeholder = {
                            Text(text = stringResource(R.string.select_approval))
                        },
                        trailingIcon = {
                            Icon(
                                    modifier = Modifier.rotate(if (expandedDelegate.value) 180f else 0f),
                                    painter = painterResource(R.drawable.down),
                                    contentDescription = null)
                        },
                        singleLine = true,
                        colors =
                            TextFieldDefaults.colors(
                                    focusedContainerColor = MaterialTheme.colorScheme.onSecondary,
                                    unfocusedContainerColor = MaterialTheme.colorScheme.onSecondary),
                    )
                // A dismiss request, such as a tap outside the menu, sets expandedDelegate to
                // false. That hides the menu and turns the arrow back to 0 degrees.
                ExposedDropdownMenu(
                        expanded = expandedDelegate.value,
                        onDismissRequest = { expandedDelegate.value = false },
                        modifier = Modifier.background(MaterialTheme.colorScheme.tertiaryContainer)) {
                            // Produces one entry per option in the current list. Because the list
                            // is read from State, a new list recomposes the menu, and an empty
                            // list gives a menu with no entries.
                            approvalOptionsDelegate.value.forEach
                                {
                                    // The entry text is the option's checkLabel value, reached
                                    // through two non-null assertions.
                                    DropdownMenuItem(
                                            text = { Text(it.checkLabel!!.value!!) },
                                            onClick = {
                                                onFillDate(it,viewModel,selectedApprovalNameDelegate,expandedDelegate)
                                            },
                                            contentPadding =
                                                ExposedDropdownMenuDefaults.ItemContentPadding)
                                }
                        }
              }
            }
        }

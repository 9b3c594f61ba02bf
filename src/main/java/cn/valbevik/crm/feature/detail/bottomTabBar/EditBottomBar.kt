/*
 * Draws a bottom action bar for a record detail screen, choosing its buttons by record type and
 * wiring each one either to a caller-supplied navigation callback or to a confirmation dialog.
 * EditBottomBar keeps remembered boolean flags; a tap only flips a flag, and the dialogs and menu
 * read those flags on the next recomposition. Deletion and conversion go through the shared
 * DetailViewModel, which receives toBack as a completion callback. ActionButton supplies the
 * icon-over-label layout that most buttons share.
 */
package cn.valbevik.crm.feature.detail.bottomTabBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.feature.detail.DetailViewModel

/**
 * Every type gets edit and delete. All types but "invoice" also get plan, "leads" adds the more
 * menu, and "customer" adds the seas button. toEdit and toFollow default to no-ops, so a caller
 * that omits them gets buttons that do nothing.
 */
@Composable
fun EditBottomBar(
    type: String,
    id: Int,
    batchId: String,
    toEdit: (String, String, Int) -> Unit = { _, _, _ -> },
    toFollow: (String, Int, String) -> Unit = { _, _, _ -> },
    toBack: () -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so this bar shares
    // its DetailViewModel with other composables under the same owner.
    val model: DetailViewModel = viewModel()
    // These flags are kept with remember, not rememberSaveable, so they last only as long as this
    // composition.
    var showDialog by remember { mutableStateOf(false) }
    var showTransferDialog by remember { mutableStateOf(false) }
    var transferOwnerDialog by remember { mutableStateOf(false) }
    var showSelectSea by remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }
    // This inset is applied as padding after the white background, so the white extends under the
    // navigation bar while the 56dp content sits above it. For example, a 48dp inset gives a bar
    // 104dp tall.
    val navigationBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Row(
        Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp, shape = RectangleShape
            )
            .background(Color.White)
            .padding(bottom = navigationBottom)
            .padding(horizontal = 8.dp)
            .height(56.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each cell takes weight 1f, so the cells split the width equally. A "leads" or "customer"
        // record shows four cells at a quarter each; an "invoice" shows only edit and delete at
        // half each.
        ActionButton(
            R.drawable.round_edit_calendar_24,
            R.string.edit,
            {toEdit(type, "edit", id)},
            modifier = Modifier.weight(1f),
        )
        if (type != "invoice") {
            ActionButton(
                R.drawable.round_border_color_24,
                R.string.plan,
                { toFollow(type, id, batchId) },
                modifier = Modifier.weight(1f),
            )
        }
        ActionButton(
            R.drawable.round_delete_outline_24,
            R.string.delete,
            { showDialog = true },
            modifier = Modifier.weight(1f)
        )
        if (type == "leads") {
            // This cell repeats ActionButton's layout by hand so that the DropdownMenu can sit
            // inside it and anchor to this cell. A tap toggles the menu open or closed.
            Column(
                Modifier
                    .weight(1f)
                    .clickableNoRipper { expanded = !expanded },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painterResource(R.drawable.round_more_horiz_24),
                    contentDescription = stringResource(R.string.more),
                    Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.height(5.dp))
                Text(
                    stringResource(id = R.string.more),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 13.sp
                    )
                )
                // The offset shifts the menu 20dp to the left of its anchor.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    Modifier.background(Color.White),
                    offset = DpOffset((-20).dp, 0.dp)
                ) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                "转客户",
                                style = TextStyle(fontSize = 15.sp)
                            )
                        },
                        onClick = {
                            showTransferDialog = true
                            expanded = false
                        },
                        leadingIcon = {
                            Icon(
                                painterResource(id = R.drawable.baseline_border_color_24),
                                contentDescription = "",
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    )
                    MyDivider()
                    DropdownMenuItem(
                        text = {
                            Text(
                                "改分配",
                                style = TextStyle(fontSize = 15.sp)
                            )
                        },
                        onClick = {
                            transferOwnerDialog = true
                            expanded = false
                        },
                        leadingIcon = {
                            Icon(
                                painterResource(id = R.drawable.baseline_account_box_24),
                                contentDescription = "",
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    )
                }
            }
        }
        if (type == "customer") {
            ActionButton(
                R.drawable.round_bar_chart_24,
                R.string.seas,
                { showSelectSea = true },
                modifier = Modifier.weight(1f)
            )
        }
    }
    if (showDialog) {
        // onDismissRequest is empty, so tapping outside or pressing back leaves the dialog open.
        // Only its two buttons close it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    model.deleteData {
                        toBack()
                    }
                    showDialog = false
                }) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) {
                    Text("取消")
                }
            },
            title = { Text(text = "提示") },
            text = { Text("确定删除该条目吗？") },
            containerColor = Color.White
        )
    }
    if (showTransferDialog) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    model.transferData {
                        toBack()
                    }
                    showTransferDialog = false
                }) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { showTransferDialog = false }) {
                    Text("取消")
                }
            },
            title = { Text(text = "提示") },
            text = { Text("确定转为客户吗？") },
            containerColor = Color.White
        )
    }
    if (transferOwnerDialog) {
        // TransferOwnerDialog gets a lambda that clears its own flag, plus toBack; what it does
        // with them is up to that composable.
        TransferOwnerDialog({ transferOwnerDialog = false }, toBack)
    }
    if (showSelectSea) {
        // SelectSea is wired the same way, with a flag-clearing lambda and toBack.
        SelectSea({ showSelectSea = false }, toBack)
    }
}

/**
 * Shows an icon above a label and makes the whole column clickable without a ripple. iconRes and
 * text are resource IDs, not a drawable or a string.
 */
@Composable
fun ActionButton(
    iconRes: Int,
    text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier
            .then(modifier)
            .clickableNoRipper(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painterResource(iconRes), contentDescription = null, modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = stringResource(id = text),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 13.sp
            )
        )
    }
}

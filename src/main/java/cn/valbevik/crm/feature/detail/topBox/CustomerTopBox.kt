/*
 * Renders the top card of a detail screen for one CustomerListItem: a header row with name, phone
 * and creator beside a deal-status badge, then a divider band, then a row with two totals. The
 * badge's tap opens a confirmation dialog through local state, and the dialog's confirm button
 * calls setDealStatus on the DetailViewModel. Everything shown comes from the two parameters; the
 * only state the composable keeps itself is the dialog flag.
 */
package cn.valbevik.crm.feature.detail.topBox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import cn.valbevik.crm.R
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem
import cn.valbevik.crm.feature.detail.DetailViewModel

@Composable
fun CustomerTopBox(crmTitle: String, detailData: CustomerListItem) {
    // remember keeps the flag across recompositions only; it is not rememberSaveable, so a
    // configuration change that recreates the composition closes an open dialog.
    var showStatusDialog by remember { mutableStateOf(false) }
    // viewModel() returns the DetailViewModel held by the nearest ViewModelStoreOwner. This card
    // therefore reaches the same instance as other callers under that owner rather than creating
    // its own.
    val viewModel: DetailViewModel = viewModel()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // With weight 1f this column takes whatever width the fixed 80dp badge box leaves. For
            // example, a 360dp row minus 36dp of horizontal padding leaves 324dp, and 324 − 80
            // gives the text 244dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = crmTitle + "名称：" + detailData.customerName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )

                Text(
                    text = stringResource(id = R.string.telephone) + detailData.telephone,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 16.sp
                    )
                )

                Text(
                    text = stringResource(id = R.string.createUsers) + detailData.createUserName,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 16.sp
                    )
                )
            }

            // The fixed width keeps the badge column the same size in both branches; its 10dp
            // start padding is the gap between the text and the badge.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .padding(start = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the exact string "0" gets the tappable outlined badge. Any other value,
                // including an empty string, falls to the static filled badge, so the dialog can
                // be opened only from this branch.
                if (detailData.dealStatus == "0") {
                    Text(
                        text = "未成交",
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(8.dp))
                            .background(color = Color.White)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(8.dp, 4.dp)
                            .clickableNoRipper {
                                // Clicking only raises the flag; the dialog block further down
                                // reads it on the next recomposition.
                                showStatusDialog = true
                            },
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 15.sp
                        )
                    )
                } else {
                    // This badge has no click modifier, and clip comes before background so the
                    // fill takes the rounded shape.
                    Text(
                        text = "已成交",
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(8.dp))
                            .background(color = MaterialTheme.colorScheme.onTertiary)
                            .padding(8.dp, 4.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp
                        )
                    )
                }
            }
        }

        // The dialog sits inside the outer Column's content but is drawn in its own window, so
        // placing it between the rows does not shift the layout.
        if (showStatusDialog) {
            // onDismissRequest is empty, so tapping outside the dialog or pressing back leaves it
            // open; only the two buttons clear the flag.
            AlertDialog(onDismissRequest = { }, confirmButton = {
                TextButton(onClick = {
                    // 设置成交
                    viewModel.setDealStatus()
                    showStatusDialog = false
                }) {
                    // The flag is cleared right after setDealStatus is called, so the dialog
                    // closes without waiting for any result from the view model.
                    Text("确定", style = TextStyle(color = Color.Black))
                }
            }, dismissButton = {
                TextButton(onClick = {
                    showStatusDialog = false
                }) { Text(text = "取消", style = TextStyle(color = Color.Black)) }
            }, title = {
                Text("设置客户成交", style = TextStyle(color = Color.Black))
            }, text = {
                Text("您确定要将该客户设置为成交状态吗？", style = TextStyle(color = Color.Black))
            }, containerColor = Color.White
            )
        }

        // A 10dp full-width band in onSecondary separates the identity section from the totals
        // row.
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.onSecondary)
        )

        // Both columns below use weight 1f, so the two totals split the padded row width equally
        // and are centred in their halves.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp, 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "合同总额",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )

                // A null contractNum is shown as "0.0"; the value goes through toString with no
                // number formatting or currency symbol.
                Text(
                    text = (detailData.contractNum ?: 0.0).toString(),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 16.sp
                    )
                )
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "回款总额",
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )

                // receivablesNum follows the same null-to-0.0 rule as the contract total, so both
                // figures are formatted alike.
                Text(
                    text = (detailData.receivablesNum ?: 0.0).toString(),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 16.sp
                    )
                )
            }
        }
    }
}

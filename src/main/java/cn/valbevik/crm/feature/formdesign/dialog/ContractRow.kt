/*
 * Draws one selectable contract entry: a full-width white row with the contract name and a radio
 * button, followed by a divider. The caller owns the selection state through isSelected and hears
 * about taps through onSelect, which gets the contract id and name. The row does not change its
 * own selection.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.crm.listitem.ContractListItem

@Composable
fun ContractRow(data: ContractListItem, isSelected: Boolean, onSelect: (Int, String) -> Unit = { _,_ -> }) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 0.dp)
            .clickable {
                // A tap is reported only when both the id and the name are non-null; if either is
                // null, the click does nothing.
                data.contractId?.let { id ->
                    data.contractName?.let { name -> onSelect(id, name) }
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f) the name takes the remaining width and the radio button stays at the
        // end; a null name shows no text.
        data.contractName?.let {
            Text(
                modifier = Modifier.weight(1f),
                text = it,
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp,
            )
        }
        // This uses the same null guard as the row click, so tapping the button or the row gives
        // the same result.
        RadioButton(selected = isSelected, onClick = {
            data.contractId?.let { id ->
                data.contractName?.let { name -> onSelect(id, name) }
            }
        })
    }
    // The divider is emitted after the Row, so it goes into the caller's layout below the row, not
    // inside it.
    FillDivider()
}

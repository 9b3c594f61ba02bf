/*
 * Renders one lead as a selectable list row: its name on the left, a radio button on the right,
 * then a divider below. Tapping the row or the radio reports the lead's id and name through
 * onSelect, and the caller owns the selection by passing isSelected back in.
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
import cn.valbevik.crm.core.model.crm.listitem.LeadListItem

@Composable
fun LeadsRow(
    data: LeadListItem,
    isSelected: Boolean,
    onSelect: (Int, String) -> Unit = { _, _ -> }
) {
    // Padding comes before clickable, so the 18dp side margins are not part of the tap area.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 18.dp)
                .clickable {
                    // A null name is sent as an empty string, so the callback always gets a
                    // non-null value.
                    onSelect(data.leadsId, data.leadsName ?: "")
                },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.leadsName ?: "",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp,
        )
        RadioButton(
            selected = isSelected,
            onClick = { onSelect(data.leadsId, data.leadsName ?: "") }
        )
    }
    // The divider comes after the Row, so the parent layout places it.
    FillDivider()
}

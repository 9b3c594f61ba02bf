/*
 * Renders one selectable customer entry: the name on the left, a radio button on the right, then a
 * divider. Tapping the row or the radio button passes the customer's id, name, batch id, latitude
 * and longitude to onSelect; the row keeps no selection state, so the caller supplies isSelected.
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
import cn.valbevik.crm.core.model.crm.listitem.CustomerListItem

@Composable
fun CustomerRow(
    data: CustomerListItem,
    isSelected: Boolean,
    onSelect: (Int, String, String, String, String) -> Unit = { _, _, _, _, _ -> },
) {
    // Padding comes before clickable, so the 18dp side margins fall outside the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp)
            .clickable {
                // A null batch id, lat or lng is sent as an empty string, so the callback always
                // receives non-null strings.
                onSelect(data.customerId, data.customerName, data.batchId.orEmpty(), data.lat.orEmpty(), data.lng.orEmpty())
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = data.customerName,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp,
        )

        // The radio button handles its own taps, so it repeats the row's callback.
        RadioButton(
            selected = isSelected,
            onClick = {
                onSelect(data.customerId, data.customerName, data.batchId.orEmpty(), data.lat.orEmpty(), data.lng.orEmpty())
            },
        )
    }

    // The divider is emitted after the Row, as a sibling in the caller's layout rather than inside
    // the row.
    FillDivider()
}

/*
 * Renders one selectable contact as a full-width white row with the name and a radio button,
 * followed by a divider. Tapping either the row or the radio reports the contact's id and name
 * through onSelect. The checked state comes only from isSelected, so the caller must hold the
 * selection and pass it back in.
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
import cn.valbevik.crm.core.model.crm.listitem.ContactListItem

@Composable
fun ContactRow(
    data: ContactListItem,
    isSelected: Boolean,
    onSelect: (Int, String) -> Unit = { _, _ -> }
) {
    // Both click handlers do nothing when contactsId is null, and a null name is sent as an empty
    // string.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp)
            .clickable(onClick = {
                data.contactsId?.let { onSelect(it, data.contactsName ?: "") }
            }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 联系人名称
        Text(
            text = data.contactsName ?: "",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )

        // 单选按钮
        RadioButton(
            selected = isSelected,
            onClick = { data.contactsId?.let { onSelect(it, data.contactsName ?: "") } }
        )
    }
    // The divider is emitted after the Row as its sibling, so it lands in the caller's layout
    // rather than inside the row.
    FillDivider()
}

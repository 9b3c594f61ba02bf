/*
 * Renders one row of a company picker: the company name and its credit code on the left, and a
 * radio button on the right. The caller owns the selection: it passes isSelected in and receives
 * the chosen company name through onSelect.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.WildcardItem

@Composable
fun WildcardListItem(
    item: WildcardItem,
    isSelected: Boolean,
    onSelect: (String) -> Unit = { _ -> },
) {
    // The divider comes before the row, so in a list each item is separated from the one above it.
    FillDivider()

    // The whole row is clickable without a ripple, so tapping the text selects the item just as
    // the button does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .clickableNoRipper { onSelect(item.companyName) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the text column the width left over after the radio button takes its
        // natural size.
        Column(
            modifier = Modifier.weight(4F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.companyName,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 16.sp
                ),
            )
            // The credit code follows a fixed label prefix.
            Text(
                text = "统一社会信用代码：${item.creditCode}",
                style = TextStyle(
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    fontSize = 15.sp
                ),
            )
        }
        // Like the row click, this passes the company name rather than the credit code, so callers
        // must match the selection by name.
        RadioButton(
            selected = isSelected,
            onClick = {
                onSelect(item.companyName)
            }
        )
    }
}

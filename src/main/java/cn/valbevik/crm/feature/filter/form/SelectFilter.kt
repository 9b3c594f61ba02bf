/*
 * Shows one filter field as a grid of tappable chips with three columns, or as placeholder text
 * when the item has no options. The chosen value and label live in remembered state that starts
 * from the FilterItem's value and labelValue. Every tap updates that state first and then passes
 * the new selection to onAddField, along with the item's id and name. Tapping an unselected chip
 * replaces the earlier choice, so at most one value is held at a time.
 */
package cn.valbevik.crm.feature.filter.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun SelectFilter(
    data: FilterItem,
    onAddField: (String, List<String>, String?, String, String, List<Option>?) -> Unit
) {
    // The state is remembered without keys, so it takes data.value only on first composition and
    // does not follow later changes to data.
    val selectedValue = remember { mutableStateOf(data.value ?: "") }
    val selectedLabel = remember { mutableStateOf(data.labelValue ?: "") }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // If the label is null, an empty text line is shown, so the spacing below it stays the
        // same.
        Text(
            text = data.label ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        val options = data.options
        if (!options.isNullOrEmpty()) {
            // The max height gives the lazy grid a finite limit, which it needs inside a
            // vertically scrolling parent; content taller than 400dp scrolls inside the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(options.size) { index ->
                    val option = options[index]
                    // Both sides are compared as strings, so an option with value 5 matches the
                    // stored "5" whatever type the value has.
                    val isSelected = selectedValue.value == option.value.toString()
                    
                    // Chips are 30dp tall and 60 to 80dp wide; the border is added through then
                    // only when the chip is selected.
                    Box(
                        modifier = Modifier
                            .height(30.dp)
                            .widthIn(min = 60.dp, max = 80.dp)
                            .background(
                                if (isSelected) Color(0xFFF5FAFF) else MaterialTheme.colorScheme.onBackground,
                                RoundedCornerShape(5.dp)
                            )
                            .then(if (isSelected) Modifier.border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(5.dp)) else Modifier)
                            .clickableNoRipper {
                                // Tapping the selected option clears the selection
                                if (isSelected) {
                                    selectedValue.value = ""
                                    selectedLabel.value = ""
                                    // Both state values are cleared before this call, so it
                                    // receives listOf(""), value "" and label "". The last
                                    // argument is null on both paths.
                                    onAddField(data.id ?: "", listOf(selectedLabel.value), data.name?.ifBlank { null }, selectedValue.value, selectedLabel.value, null)
                                } else {
                                    // The state is assigned before the callback so that it reads
                                    // the new choice; an option with value 5 and label A sends
                                    // listOf("A"), "5" and "A", with a blank name sent as null.
                                    selectedValue.value = option.value.toString()
                                    selectedLabel.value = option.label
                                    onAddField(data.id ?: "", listOf(selectedLabel.value), data.name?.ifBlank { null }, selectedValue.value, selectedLabel.value, null)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = option.label,
                            style = TextStyle(
                                color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer, 
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        } else {
            // Shown when options is null or empty.
            Text(
                text = "暂无数据",
                style = TextStyle(color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
            )
        }
    }
}

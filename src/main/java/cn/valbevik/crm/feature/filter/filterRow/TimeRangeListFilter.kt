/*
 * Shows a date-range picker for one filter item and reports the chosen range through onAddField.
 * The picker state holds the selected start and end millis, while createTimeRange holds the
 * display text that is passed as the text argument. The clear button resets both, reports an empty
 * selection and leaves the picker open. The confirm button formats both ends with formatDate,
 * calls onDismiss and then reports the two strings as the selected values. Both buttons pass the
 * item's name only when it is non-blank, and pass null for type, separator and logic relations.
 */
package cn.valbevik.crm.feature.filter.filterRow

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.filter.fixedFilterItem.formatDate

/**
 * The opt-in is required because DateRangePicker and rememberDateRangePickerState are marked
 * experimental in Material 3.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TimeRangeListFilter(
    data: FilterItem,
    onAddField: (
        type: String?,
        selectedValues: List<String>,
        propertyName: String?,
        text: String,
        separateSymbol: String?,
        logicRelations: List<Option>?
    ) -> Unit,
    onDismiss: () -> Unit
) {
    // Display text for the range. It starts from data.value, or an empty string when that is null,
    // and remember keeps it across recompositions.
    var createTimeRange by remember {
        mutableStateOf(data.value ?: "")
    }

    // Created with default arguments, so it starts without a selected start or end date, whatever
    // data.value holds.
    val createTimeState = rememberDateRangePickerState()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The height is capped at 400dp, and the mode toggle and title are hidden. The headline
        // reads both selected millis on every recomposition and joins their formatted forms with "
        // - ".
        DateRangePicker(
            state = createTimeState,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp)
                .padding(16.dp),
            dateFormatter = DatePickerDefaults.dateFormatter(yearSelectionSkeleton = "yyyy-MM-dd"),
            colors = DatePickerDefaults.colors(
                dayInSelectionRangeContainerColor = MaterialTheme.colorScheme.primaryContainer,
                dayInSelectionRangeContentColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            ),
            showModeToggle = false,
            title = {
            },
            headline = {
                val headlineText =
                    "${formatDate(createTimeState.selectedStartDateMillis)} - ${
                        formatDate(
                            createTimeState.selectedEndDateMillis
                        )
                    }"

                Text(text = headlineText, modifier = Modifier.padding(8.dp), style = TextStyle(
                    fontSize = 18.sp
                ))
            }
        )


        // Separates the picker from the button row below.
        FillDivider()



        // SpaceBetween with a weight of 1f on each button gives the two buttons equal halves of
        // the row, and each button wraps its own width inside its half.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clears the text and the picker selection, then reports an empty value list and empty
            // text for this field. onDismiss is not called here, so the picker stays open after
            // clearing.
            Button(
                onClick = {
                    createTimeRange = ""
                    createTimeState.setSelection(null, null)
                    onAddField(
                        null,
                        emptyList(),
                        data.name?.takeIf { it.isNotBlank() },
                        "", null, null
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = null,
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(text = "清空", color = MaterialTheme.colorScheme.primary)
            }

            // onDismiss runs before onAddField, so the range is reported after closing has been
            // requested. The list always carries both formatted ends, even when one of them is
            // empty.
            Button(
                onClick = {
                    val start = formatDate(createTimeState.selectedStartDateMillis)
                    val end = formatDate(createTimeState.selectedEndDateMillis)
                    if (start.isNotEmpty() && end.isNotEmpty()){
                        // The text is replaced only when both ends format to non-empty strings;
                        // otherwise the earlier text, initially data.value, is sent. With start A
                        // and end B, the text becomes "A ~ B" and the value list is [A, B].
                        createTimeRange = "$start ~ $end"
                    }

                    onDismiss()
                    onAddField(
                        null,
                        listOf(
                            start,
                            end
                        ), data.name?.takeIf { it.isNotBlank() }, createTimeRange, null, null
                    )

                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .wrapContentWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = null
            ) {
                Text(text = "确定")
            }
        }

    }
}

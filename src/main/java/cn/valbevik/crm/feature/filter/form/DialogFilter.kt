/*
 * Shows one filter field as a label above a read-only outlined text field, and a completed tap on
 * that field opens a DialogFilterList picker. The chosen id, display name and batch id are kept in
 * remembered local state, and the selection is reported through onAddField. The initial text and
 * id come from data.labelValue and data.value. Because remember has no keys, a later change to
 * data does not reset these values.
 */
package cn.valbevik.crm.feature.filter.form

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyOutlineTextField
import cn.valbevik.crm.core.model.crm.FilterItem
import cn.valbevik.crm.core.model.formdesign.Option
import cn.valbevik.crm.feature.filter.DialogFilterList

@Composable
fun DialogFilter(data: FilterItem, onAddField: (String, List<String>, String?, String, String, List<Option>?) -> Unit) {
    var selectableName by remember { mutableStateOf(data.labelValue ?: "") }
    // The starting id is parsed from data.value, and a null, blank or non-numeric value falls back
    // to 0; for example "12" gives 12 and "abc" gives 0.
    var selectableId by remember { mutableIntStateOf(data.value?.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0) }
    var selectableBatchId by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false)  }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 15.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.label ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 14.sp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        MyOutlineTextField(
            value = selectableName,
            onValueChange = { selectableName = it },
            modifier = Modifier
                .fillMaxWidth()
                // A completed tap on the read-only field opens the selection dialog
                .pointerInput(key1 = selectableName, key2 = data.disabled) {
                    // The pointerInput keys restart this block when selectableName or
                    // data.disabled change, so the disabled check below reads the current value.
                    awaitEachGesture {
                        // The Initial pass lets this handler see the down and up events before the
                        // text field's own handling in later passes.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        // This returns null when the gesture is cancelled, so such a gesture does
                        // not open the dialog.
                        val up = waitForUpOrCancellation(PointerEventPass.Initial)
                        // A null disabled flag counts as enabled, the same rule used for the
                        // field's enabled argument.
                        if (up != null && data.disabled != true) {
                            showDialog = true
                        }
                    }
                },
            placeholder = "请选择",
            readOnly = true, enabled = data.disabled != true, true,
            id = R.drawable.round_arrow_drop_down_24
        )

        if (showDialog) {
            val name = data.name
            // The picker is only composed when data.name is non-null.
            if (name != null) {
                DialogFilterList(
                    onDismiss = { showDialog = false },
                    type = data.label ?: "",
                    onDateSelect = { id, cname, batchId ->
                        run {
                            selectableId = id
                            selectableName = cname
                            selectableBatchId = batchId
                            // The call reports the field id, or an empty string when it is null,
                            // then a one-element list holding the id text, then the name or null
                            // when it is blank, then the id text again, the display name and null
                            // for options. Picking id 7 named "Sales" sends listOf("7"), "7" and
                            // "Sales".
                            onAddField(
                                data.id ?: "", listOf(selectableId.toString()), if (name.isBlank()) null else name, selectableId.toString(), selectableName, null
                            )
                        }
                    },
                    name = name,
                    selectedName = selectableName,
                    selectedId =selectableId ,
                )
            }
        }
    }
}

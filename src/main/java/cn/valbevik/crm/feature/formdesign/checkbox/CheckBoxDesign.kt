/*
 * Renders a required-aware multi-select form field as a read-only text box that opens a bottom
 * sheet of checkable options. The selected options live in a remembered state list; toggling a row
 * or checkbox changes that list, which recomposes the field. The text box shows the selected
 * labels joined together, and every composition reports the selected values to onAddField under
 * the item's id. An effect keyed on those values recomputes the required-field error and writes it
 * back onto the FormItem.
 */
package cn.valbevik.crm.feature.formdesign.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R
import cn.valbevik.crm.core.design.components.MyBasicTextField
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.formdesign.FormItem
import cn.valbevik.crm.core.model.formdesign.Option

@Composable
fun CheckBoxDesign(
    data: FormItem,
    onAddField: (String, Any) -> Unit
) {
    // Only the effect below sets this flag, so it always lags one frame behind the current
    // selection.
    var error by remember {
        mutableStateOf(false)
    }

    var expanded by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()

    // Seeded once from data.checkedOption; with no remember key, a later change to
    // data.checkedOption does not reseed the list. contains and remove rely on Option equality.
    val checked = remember { mutableStateListOf<Option>().apply {
        data.checkedOption?.let { addAll(it) } } }
    // Selected labels "A" then "B" give "A, B"; an empty selection gives an empty string, so the
    // placeholder can show.
    val compositeString = checked.joinToString(", ") { it.label }


    // Values keep the order in which options were selected, because add appends to the end.
    val checkList =checked.map{it.value}

    // This runs in the composition body, so it fires on every recomposition, not only when the
    // selection changes.
    onAddField(data.id, checkList)

    // checkList is a new list on each recomposition, but keys are compared by equality, so the
    // effect restarts only when the values differ. It also runs on first composition, so an empty
    // required field is flagged straight away.
    LaunchedEffect(checkList) {
        error = data.required == true && checkList.isEmpty()
        data.error = error
    }

    // 下拉框
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                horizontal = 20.dp,
                vertical = 15.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label takes a fixed 100dp width, so long labels wrap rather than push the field
        // aside.
        if (data.showLabel) {
            Text(
                text = data.label,
                modifier = Modifier.width(100.dp),
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        }
        // The required marker is drawn only when required is exactly true; a null value counts as
        // not required.
        if (data.required == true) {
            Image(
                painter = painterResource(R.drawable.must),
                contentDescription = "必填",
                modifier = Modifier.width(18.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            MyBasicTextField(
                compositeString,
                {},
                Modifier
                    .fillMaxWidth()
                    .pointerInput(compositeString, data.disabled) {
                        // Listening in the Initial pass sees the gesture before the text field's
                        // own handlers. The sheet opens only on a completed tap, because a
                        // cancelled pointer, such as one dragged away, yields null. The block
                        // restarts when the text or the disabled flag changes.
                        awaitEachGesture {
                            awaitFirstDown(pass = PointerEventPass.Initial)
                            val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                            // A null disabled value is treated as enabled.
                            if (upEvent != null && !(data.disabled ?: false)) {
                                expanded = true
                            }
                        }
                    },
                data.placeholder ?: "",
                true,
                !(data.disabled ?: false),
                true,
                R.drawable.round_arrow_drop_down_24
            )
            // The message appears only after the effect has set error.
            if(error){
                Text("该字段必填", color = Color.Red, fontSize = 12.sp)
            }

        }
    }


    // The sheet exists only while expanded; a swipe or a scrim tap resets the flag through
    // onDismissRequest.
    if (expanded) {
        ModalBottomSheet(
            onDismissRequest = { expanded = false },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            // A null or empty options list shows a message in place of the list.
            if (!data.options.isNullOrEmpty()) {
                // Caps the list at 300dp, and longer option lists scroll.
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
                    .padding(vertical = 8.dp)) {

                    // A tap on the row and a tap on the checkbox both toggle the same list entry.
                    // The row decides by current membership, and the checkbox uses the new checked
                    // value.
                    items(data.options) { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickableNoRipper { if (checked.contains(item)) checked.remove(item) else checked.add(item) },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,

                        ) {
                            // graphicsLayer scales only the drawing, so the checkbox still takes a
                            // 24dp slot in layout.
                            Checkbox(
                                checked = checked.contains(item),
                                onCheckedChange = { isChecked -> if (isChecked) checked.add(item) else checked.remove(item) },
                                modifier = Modifier
                                    .size(24.dp)
                                    .graphicsLayer {
                                        // Adjust the scale of the checkbox
                                        scaleX = 0.8f
                                        scaleY = 0.8f
                                    }
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = item.label,
                                modifier = Modifier.padding(vertical = 12.dp),
                                style = TextStyle(
                                    color = MaterialTheme.colorScheme.primaryContainer,
                                    fontSize = 15.sp
                                )
                            )
                        }

                    }


                }
            } else {
                // Tapping the empty message closes the sheet.
                Text(
                    "暂无数据",
                    modifier = Modifier.clickableNoRipper { expanded = false },
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 15.sp
                    )
                )
            }
        }
    }

}

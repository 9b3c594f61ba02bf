/*
 * Shows a dialog that asks the user to choose one of three clock-in targets and returns the chosen
 * key string. SelectObjectDialog owns the selection state and hands it down to
 * RadioListWithTitleAndValue, which draws the choices and reports taps back through a callback.
 * Only the continue button passes the current key on to the caller.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.core.model.clock_in.Clue

/**
 * The dialog stays on screen until the caller stops composing it, because neither callback hides
 * it here.
 */
@Composable
fun SelectObjectDialog(
    onDismiss: () -> Unit,
    onContinue: (String) -> Unit
) {
    // Each entry pairs a display label with the key that onContinue receives; the list is rebuilt
    // on every recomposition.
    val list = listOf(
        Clue("线索", "leads_id"),
        Clue("客户", "customer_id"),
        Clue("联系人", "contacts_id"),
    )

    // The initial key must match one entry's second value, or no radio button starts selected;
    // here it picks the first entry.
    val selectedValue = remember {
        mutableStateOf("leads_id")
    }

    // Dismiss requests, such as a back press or an outside tap, do nothing, so onDismiss is
    // reached only through the cancel button.
    AlertDialog(
        onDismissRequest = {

        }, confirmButton = {
            Button(
                onClick = {
                    onContinue(selectedValue.value)
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(4.dp)
            ) {
                Text("下一步")
            }
        }, dismissButton = {
            Button(
                onClick = {
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = MaterialTheme.colorScheme.primaryContainer
                )
            ) {
                Text("取消")
            }
        }, title = {
            Text(
                text = "选择签到对象",
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }, text = {
            RadioListWithTitleAndValue(
                items = list,
                selectedValue = selectedValue.value,
                onValueChange = { selectedValue.value = it }
            )
        }, containerColor = Color.White
    )
}

/**
 * Holds no state of its own: it marks the item whose value equals selectedValue and forwards taps
 * to onValueChange.
 */
@Composable
fun RadioListWithTitleAndValue(
    items: List<Clue>,
    selectedValue: String,
    onValueChange: (String) -> Unit
) {
    Column {
        // Destructuring takes the first component of each Clue as the label and the second as the
        // key.
        items.forEach { (title, value) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableNoRipper {
                        // A tap anywhere on the row and a tap on the radio button both send the
                        // same key, so either one changes the selection.
                        onValueChange(value)
                    }
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    title,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 16.sp
                    )
                )
                // Selection is matched by key, so if two items shared a key, both would show as
                // selected.
                RadioButton(
                    selected = (selectedValue == value),
                    onClick = { onValueChange(value) }
                )
            }
            // A divider follows every row, including the last one.
            FillDivider()
        }
    }
}

/*
 * A callable class rather than a lambda. It keeps the state holders themselves, so their values
 * are read only when the action is invoked.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Passes the current selection to the caller, then closes the dialog.
internal class DialogSelectAction(
    private val onDateSelect: (Int, String, String, String, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val chosenId: MutableIntState,
    private val chosenName: MutableState<String>,
    private val chosenBatchId: MutableState<String>,
    private val chosenLat: MutableState<String>,
    private val chosenLng: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The values are read at call time and passed in a fixed order: id, name, batch id,
        // latitude, longitude. Whatever the holders contain, including initial values, is passed
        // unchecked.
        onDateSelect(
            chosenId.intValue,
            chosenName.value,
            chosenBatchId.value,
            chosenLat.value,
            chosenLng.value
        )
        // Runs after onDateSelect, so the caller has the selection before the dialog closes.
        onDismiss()
    }
}

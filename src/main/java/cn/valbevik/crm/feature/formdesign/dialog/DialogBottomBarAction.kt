/*
 * Builds the full-width confirm button inside the bottom bar's row. Its click handler is a
 * DialogSelectAction built over the caller's selection state holders, so a tap sends whatever id,
 * name, batch id and coordinates those holders contain at that moment.
 */
package cn.valbevik.crm.feature.formdesign.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.DialogBottomBarAction(
    onDateSelect: (Int, String, String, String, String) -> Unit,
    onDismiss: () -> Unit,
    chosenId: MutableIntState,
    chosenName: MutableState<String>,
    chosenBatchId: MutableState<String>,
    chosenLat: MutableState<String>,
    chosenLng: MutableState<String>
) {
    // The action is rebuilt only when onDateSelect or onDismiss changes. Changes to the holders'
    // contents need no rebuild, because DialogSelectAction reads their values on each tap.
    val onSelect = remember(onDateSelect, onDismiss) {
        DialogSelectAction(
            onDateSelect,
            onDismiss,
            chosenId,
            chosenName,
            chosenBatchId,
            chosenLat,
            chosenLng
        )
    }
    Button(
        onClick = onSelect,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp),
        content = confirmButtonContent
    )
}

/**
 * A top-level lambda, so every button shares this one content instance instead of receiving a new
 * lambda on each recomposition.
 */
internal val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("确定") }

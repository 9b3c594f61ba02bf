/*
 * Opens the select dialog on a finished tap. It reads pointer events in the Initial pass, so this
 * parent sees the tap before its children do, and it consumes nothing, so children still get the
 * events.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend inline fun AwaitPointerEventScope.awaitTapForSelectDialog(
    showSelectDialog: MutableState<Boolean>
) {
    awaitFirstDown(pass = PointerEventPass.Initial)
    // Returns null when the gesture is cancelled, so only a real release sets the flag.
    val event = waitForUpOrCancellation(pass = PointerEventPass.Initial)
    if (event != null) {
        showSelectDialog.value = true
    }
}

/*
 * Detects one tap and sets the remind-expanded flag. Both the press and the release are read in
 * the Initial pass, so this handler sees them before child elements do.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.remindExpandTap(
    expandedRemind: MutableState<Boolean>
) {
    awaitFirstDown(pass = PointerEventPass.Initial)
    val up = waitForUpOrCancellation(PointerEventPass.Initial)
    // A null result means the gesture was cancelled or the up event was consumed elsewhere, so the
    // flag is left unchanged.
    if (up != null) {
        expandedRemind.value = true
    }
}

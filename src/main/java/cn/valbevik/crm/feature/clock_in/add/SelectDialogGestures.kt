/*
 * Pointer input handler that restarts the tap check for each new gesture, so every completed tap
 * on the element opens the select dialog.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend inline fun PointerInputScope.selectDialogGestures(
    showSelectDialog: MutableState<Boolean>
) {
    awaitEachGesture {
        awaitTapForSelectDialog(
            showSelectDialog
        )
    }
}

/*
 * Runs a repeating gesture loop inside a pointer input block until its coroutine is cancelled,
 * passing each gesture to nextTimeTap.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.nextTimeGestureLoop(showNextTimeDialog: MutableState<Boolean>) {
    awaitEachGesture { nextTimeTap(showNextTimeDialog) }
}

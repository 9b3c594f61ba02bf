/*
 * Runs awaitTapToSearch for each gesture in turn, so every completed tap calls toSearchList with
 * crmType until the pointer-input coroutine is cancelled.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapToSearch(
    toSearchList: (String) -> Unit,
    crmType: String,
) {
    awaitEachGesture {
        awaitTapToSearch(toSearchList, crmType)
    }
}

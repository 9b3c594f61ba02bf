/*
 * Reads one pointer gesture in the Initial pass, before child handlers see it, and passes crmType
 * to toSearchList when the tap completes.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.awaitTapToSearch(
    toSearchList: (String) -> Unit,
    crmType: String,
) {
    awaitFirstDown(pass = PointerEventPass.Initial)
    // A null result means the pointer was cancelled or left bounds, so no search is started.
    if (waitForUpOrCancellation(PointerEventPass.Initial) != null) {
        toSearchList.invoke(crmType)
    }
}

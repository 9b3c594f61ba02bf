/*
 * No-argument callback that opens the POI dialog by setting its visibility flag to true.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState

internal class ShowPoiDialogAction(
    private val showPoiDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPoiDialog.value = true
    }
}

/*
 * Hides the menu, then calls the camera launcher it was given, always in that order.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class TakePhotoAction(
    private val launchCamera: () -> Unit,
    private val isMenuVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMenuVisible.value = false
        launchCamera()
    }
}

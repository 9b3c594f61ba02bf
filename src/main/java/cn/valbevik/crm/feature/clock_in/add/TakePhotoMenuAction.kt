/*
 * Menu item callback that hides the menu first, then starts the camera launcher the caller passed
 * in.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.runtime.MutableState

internal class TakePhotoMenuAction(
    private val launchCamera: () -> Unit,
    private val isMenuVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMenuVisible.value = false
        launchCamera()
    }
}

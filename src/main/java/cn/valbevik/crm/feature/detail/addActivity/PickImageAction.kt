/*
 * Closes the shared menu state first, then starts the image picker lambda it was given.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.runtime.MutableState

internal class PickImageAction(
    private val launchImagePicker: () -> Unit,
    private val isMenuVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMenuVisible.value = false
        launchImagePicker()
    }
}

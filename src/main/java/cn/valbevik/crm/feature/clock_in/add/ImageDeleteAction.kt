/*
 * Wraps the view model's deleteImage as a (UploadResponse) -> Unit callback, so the UI can remove
 * one uploaded image.
 */
package cn.valbevik.crm.feature.clock_in.add

import cn.valbevik.crm.core.model.crm.UploadResponse

internal class ImageDeleteAction(
    private val viewModel: ClockInAddViewmodel
) : (UploadResponse) -> Unit {
    override fun invoke(it: UploadResponse) {
        viewModel.deleteImage(it)
    }
}

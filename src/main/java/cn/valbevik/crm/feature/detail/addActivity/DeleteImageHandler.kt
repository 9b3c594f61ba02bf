/*
 * Adapts a tapped upload entry into a callback that forwards it to
 * AddActivityViewModel.deleteImage.
 */
package cn.valbevik.crm.feature.detail.addActivity

import cn.valbevik.crm.core.model.crm.UploadResponse

internal class DeleteImageHandler(
    private val viewModel: AddActivityViewModel
) : (UploadResponse) -> Unit {
    override fun invoke(it: UploadResponse) {
        viewModel.deleteImage(it)
    }
}

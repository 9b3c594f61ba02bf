/*
 * Reassigns the record open on the detail page to another user: the user list dialog reports a
 * chosen user id, and that id goes to DetailViewModel.transferOwner.
 */
package cn.valbevik.crm.feature.detail.bottomTabBar

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.valbevik.crm.feature.detail.DetailViewModel
import cn.valbevik.crm.feature.list.userDialog.DialogUserList

/**
 * 改分配：在用户列表中选出新的负责人，提交后返回
 */
@Composable
fun TransferOwnerDialog(onDismiss: () -> Unit, toBack: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so it is shared
    // with other callers under that same owner.
    val detailViewModel: DetailViewModel = viewModel()
    // The dialog is dismissed before the transfer starts, and toBack is handed to transferOwner
    // unchanged.
    DialogUserList(
        onDismiss = onDismiss,
        onDateSelect = { _, userId ->
            onDismiss()
            detailViewModel.transferOwner(toBack, userId)
        },
        createUserId = "",
        createUser = ""
    )
}

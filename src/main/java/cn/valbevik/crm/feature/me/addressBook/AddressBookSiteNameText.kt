/*
 * Picks the header title from the flag: the site name from UserManager's user info in list view,
 * otherwise the fixed label 用户列表 (user list).
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.model.UserManager

@Composable
internal fun AddressBookSiteNameText(isListView: MutableState<Boolean>) {
    val text = if (isListView.value) {
        // Falls back to an empty title when there is no user info or no site name.
        UserManager.userInfo?.siteName ?: ""
    } else {
        "用户列表"
    }

    Text(text = text, color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
}

/*
 * Renders a back-arrow icon button whose click runs the back callback held by the given
 * MineAction.
 */
package cn.valbevik.crm.feature.me.addressBook

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import cn.valbevik.crm.intent.MineAction

@Composable
internal fun AddressBookBackButton(mineAction: MineAction) {
    IconButton(onClick = {
        mineAction.back.invoke()
    }) {
        // The arrow flips with layout direction and has no content description.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

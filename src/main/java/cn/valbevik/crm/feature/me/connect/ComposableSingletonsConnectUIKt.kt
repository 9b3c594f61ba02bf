/*
 * Provides two reusable composable lambdas for a contact-support top bar: a 16sp title in the
 * theme's primaryContainer colour and a 32dp back arrow that mirrors for right-to-left layouts.
 */
package cn.valbevik.crm.feature.me.connect

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsConnectUIKt {
    /**
     * Exposed as a plain static field, so Java callers read it without a getter.
     */
    @JvmField
    val title : @Composable (() -> Unit) = { // 联系客服
        Text(text = "联系客服", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
    }

    @JvmField
    val backIcon : @Composable (() -> Unit) = { // 返回
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "返回",
            modifier = Modifier.size(32.dp)
        )
    }
}

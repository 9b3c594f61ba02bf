/*
 * Two composable lambdas are created once as fields of a singleton object, so every caller shares
 * the same instances. One draws a back-arrow icon and the other a submit label.
 */
package cn.valbevik.crm.feature.formdesign.invoice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R

internal object ComposableSingletonsInvoiceFormDesignRouteKt {
    /**
     * The auto-mirrored left arrow flips in right-to-left layouts, and its content description is
     * a fixed literal rather than a string resource.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "返回",
            modifier = Modifier.size(32.dp)
        )
    }

    /**
     * The RowScope receiver means it can only be invoked inside a Row-scoped slot, such as a
     * Material3 button's content.
     */
    internal val submitLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.submit), fontSize = 18.sp)
    }
}

/*
 * Holds four shared composable lambdas for a company-lookup dialog: a title, a close icon, and two
 * labels. Each is a mutable @JvmField on a singleton object, so every caller reads the same lambda
 * instance until someone reassigns it.
 */
package cn.valbevik.crm.feature.formdesign.input

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.R

internal object ComposableSingletonsGongShangDialog {

    @JvmField
    internal var title: (@Composable () -> Unit) = @Composable {
        // The colour is read from MaterialTheme when the text composes, so it follows whatever
        // theme encloses the dialog.
        Text(
            "工商查询",
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp,
        )
    }

    @JvmField
    internal var closeIcon: (@Composable () -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
    }

    /**
     * The RowScope receiver lets this and searchLabel fill Row-scoped slots, such as button content.
     */
    @JvmField
    internal var okLabel: (@Composable RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.ok),
            fontSize = 18.sp,
        )
    }

    @JvmField
    internal var searchLabel: (@Composable RowScope.() -> Unit) = @Composable {
        Text(
            text = "搜索",
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 14.sp,
        )
    }
}

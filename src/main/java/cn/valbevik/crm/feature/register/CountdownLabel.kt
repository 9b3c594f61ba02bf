/*
 * Renders the verification-code button label in the theme's primary colour at 14 sp.
 */
package cn.valbevik.crm.feature.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.CountdownLabel(countdown: Int) {
    // A positive countdown, e.g. 5, shows the seconds left; zero or negative shows the request
    // prompt.
    Text(
        text = if (countdown > 0) "$countdown 秒后重试" else "获取验证码",
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp
    )
}

package cn.valbevik.crm.feature.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Label of the "get code" button; shows the remaining seconds while counting down.
internal final class CountdownButtonLabel(
    private val countdown: Int
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A positive countdown shows the seconds left, e.g. 30 gives "30 秒后重试"; zero or below
        // shows "获取验证码" again.
        Text(
            text = if (countdown > 0) "$countdown 秒后重试" else "获取验证码",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp
        )
    }
}

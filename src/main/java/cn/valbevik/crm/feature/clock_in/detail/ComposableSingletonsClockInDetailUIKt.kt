package cn.valbevik.crm.feature.clock_in.detail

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

/** Title and back icon of the clock-in detail screen. */
object ComposableSingletonsClockInDetailUIKt {
    /**
     * Storing the lambda in an object creates it once, so the same instance can be passed wherever
     * a composable slot is expected instead of building a new lambda each time.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = "外勤打卡详情",
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "返回",
            modifier = Modifier.size(32.dp)
        )
    }
}

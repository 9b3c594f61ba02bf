/*
 * Renders the clock-in screen's top bar, with a centred title and a back arrow that calls the
 * caller's toBack on each tap.
 */
package cn.valbevik.crm.feature.clock_in.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockInTopBar(toBack: () -> Unit) {
    // The default centred-bar colours are copied with only the container colour set to white, so
    // the other bar colours stay at their Material 3 defaults.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = "外访打卡"
            )
        },
        modifier = Modifier,
        navigationIcon = {
            IconButton(
                onClick = { toBack() },
                content = {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "")
                }
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
            containerColor = Color.White
        )
    )
}

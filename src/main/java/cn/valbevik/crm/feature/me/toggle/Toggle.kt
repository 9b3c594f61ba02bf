/*
 * Draws the account-switching screen, titled 切换账号, as a Scaffold with a white centre-aligned top
 * bar and an empty body. The back button runs mineAction.back, the only way out of this screen.
 */
package cn.valbevik.crm.feature.me.toggle

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.intent.MineAction

@Composable
fun ToggleUI(mineAction: MineAction){
    // The content lambda ignores its padding and draws nothing, so only the top bar is visible.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(title = {Text(text = "切换账号", fontSize = 18.sp)},
                navigationIcon =  {
                    IconButton(onClick = mineAction.back) {
                        // The auto-mirrored arrow flips for right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                }, colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                )
            )
        }) {
    }
}

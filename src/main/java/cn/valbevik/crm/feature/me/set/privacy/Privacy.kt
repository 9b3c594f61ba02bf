/*
 * Draws the privacy-policy screen: a Scaffold whose white, centre-aligned top bar shows the title
 * and a back arrow, with nothing in the body. Pressing the arrow hands navigation to
 * mineAction.back(), so leaving the screen depends entirely on that caller-supplied action.
 */
package cn.valbevik.crm.feature.me.set.privacy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
fun Privacy(mineAction: MineAction){
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(title = {Text(text = "隐私政策", fontSize = 18.sp)},
                navigationIcon =  {
                    IconButton(onClick = {mineAction.back()}) {
                        // The contentDescription gives screen readers the word for "back" in place
                        // of the icon.
                        Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
                    }
                }, colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                )
            )
        }) {
    }
}

/*
 * Draws a screen that lists the entries of IntroduceItemData.items, each as a 40dp icon beside its
 * name, under a white centered top bar. IntroduceUI passes mineAction.back to IntroduceTopBar,
 * whose navigation button calls it on click. The list is a plain Column with no scroll modifier,
 * so every item is composed at once and entries past the screen height are not reachable.
 */
package cn.valbevik.crm.feature.me.introduce

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valbevik.crm.core.data.IntroduceItemData
import cn.valbevik.crm.intent.MineAction

@Composable
fun IntroduceUI(mineAction: MineAction) {
    // Scaffold passes the space taken by the top bar to the content lambda. The Column applies
    // background before padding(it) and its 20dp padding, so white fills the whole area while the
    // items start below the bar.
    Scaffold(topBar = {
        IntroduceTopBar(
            mineAction.back
        )
    }) {
        // PC端的各项功能：图示与名称
        Column(Modifier.fillMaxSize().background(Color.White).padding(it).padding(20.dp)) {
            // Each row has 10dp vertical padding, so neighbouring rows sit 20dp apart, and the
            // first row starts 30dp below the bar.
            IntroduceItemData.items.forEach { item ->
                Row(Modifier.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A null content description marks the icon as decorative for accessibility
                    // services, so only the Text beside it is read out.
                    Image(painterResource(item.imageResId), null, Modifier.size(40.dp))
                    Text(item.name, Modifier.padding(start = 12.dp), fontSize = 16.sp)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntroduceTopBar(back : () -> Unit){
    // Only the container colour is changed, to White to match the list background; the other bar
    // colours keep the Material 3 defaults.
    CenterAlignedTopAppBar(title = {

    },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
        navigationIcon = {
            IconButton(onClick =back) {

            }
        })
}

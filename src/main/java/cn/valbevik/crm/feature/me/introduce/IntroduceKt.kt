package cn.valbevik.crm.feature.me.introduce

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.valbevik.crm.intent.MineAction

@Composable
fun IntroduceUI(mineAction: MineAction) {
    Scaffold(topBar = {
        IntroduceTopBar(
            mineAction.back
        )
    }) {

    }
}

@Composable
fun IntroduceTopBar(back : () -> Unit){
    CenterAlignedTopAppBar(title = {

    },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White),
        navigationIcon = {
            IconButton(onClick =back) {

            }
        })
}

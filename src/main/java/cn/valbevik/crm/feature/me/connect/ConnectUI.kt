/*
 * Draws the contact-support page: a white top bar whose title and back icon come from
 * ComposableSingletonsConnectUIKt, above an empty white body. The back button calls
 * mineAction.back directly.
 */
package cn.valbevik.crm.feature.me.connect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.valbevik.crm.intent.MineAction

/**
 * 联系客服：标题与返回
 */
@Composable
fun ConnectUI(mineAction: MineAction) {
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = ComposableSingletonsConnectUIKt.title,
            navigationIcon = { IconButton(onClick = mineAction.back, content = ComposableSingletonsConnectUIKt.backIcon) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(containerColor = Color.White)
        )
    }) {
        // The scaffold padding keeps the white body below the top bar.
        Box(Modifier.fillMaxSize().background(Color.White).padding(it))
    }
}

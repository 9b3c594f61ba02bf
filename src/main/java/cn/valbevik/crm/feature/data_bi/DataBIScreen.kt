/*
 * Builds the data statistics screen as a Material 3 scaffold. The scaffold has a white, centered
 * top app bar whose back arrow runs the `back` callback from the given `IndexAction`. Its body
 * shows a single line of text placed below that bar.
 */
package cn.valbevik.crm.feature.data_bi

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valbevik.crm.intent.IndexAction

/**
 * The opt-in is required because `CenterAlignedTopAppBar` and `TopAppBarDefaults` are experimental
 * Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataBIScreen(indexAction: IndexAction) {
    // The content lambda receives the scaffold's inner padding as `it`, and the body text applies
    // it so it is not drawn under the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color.White
                ),
                title = { Text("数据统计") },
                navigationIcon = {
                    IconButton(onClick = indexAction.back) {
                        // `Color.Unspecified` turns off tinting, so the arrow keeps the vector's
                        // own colours instead of taking the current content colour.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = "返回",
                            modifier = Modifier.size(32.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
            )
        }) {
        Text("进行中", modifier = Modifier.padding(it))
    }
}

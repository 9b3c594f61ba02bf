/*
 * Shows a three-column grid of application tiles under a scaffold top bar and turns a tap on a
 * tile into a navigation call. AppUI walks ApplicationsList and hands each entry to AppItem, which
 * draws its icon and label. The entry's id picks which of the two action objects is called.
 */
package cn.valbevik.crm.feature.applications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.design.components.FillDivider
import cn.valbevik.crm.core.extension.clickableNoRipper
import cn.valbevik.crm.intent.AppAction
import cn.valbevik.crm.intent.IndexAction

@Composable
fun AppUI(appAction: AppAction, indexAction: IndexAction) {
    // Only the scaffold's top inset is applied to the column, so its content starts just below the
    // top bar.
    Scaffold(topBar = ComposableSingletonsAppUIKt.topBar) { paddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddings.calculateTopPadding())
                .background(Color.White)
        ) {
            FillDivider()
            // Remembering the grid state keeps the scroll position across recompositions.
            val state = rememberLazyGridState()
            // With three fixed columns, a list of four entries fills one full row and puts one
            // tile on the second row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth(),
                state = state
            ) {
                // Tiles are placed by list position, and each one gets its own click modifier
                // built from clickableNoRipper.
                items(ApplicationsList) { app ->
                    AppItem(app, Modifier.clickableNoRipper {
                        // Route by application id; other ids do nothing
                        when (app.id) {
                            1 -> appAction.toRegistration()
                            // Id 2 goes through indexAction, while ids 1, 3 and 4 go through
                            // appAction.
                            2 -> indexAction.toClockIn()
                            3 -> appAction.toAIPage()
                            4 -> appAction.toCheckData()
                        }
                    })
                }
            }
        }
    }
}

@Composable
fun AppItem(data: Application, modifier: Modifier) {
    // Plain Int turned into dp below, so each tile gets 20 dp above and 20 dp below its content.
    val padding = 20
    Column(
        modifier
            .background(Color.White)
            .padding(top = padding.dp, bottom = padding.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the content description for accessibility services.
        Image(
            painter = painterResource(id = data.icon),
            contentDescription = data.label,
            modifier = Modifier
                .size(28.dp)
                .fillMaxSize()
        )
        // Size is applied first, so the icon stays 28 by 28 dp and the later fillMaxSize can only
        // fill those constraints.
        Spacer(modifier = Modifier.height(8.dp))
        // The text colour follows the theme's primaryContainer, so it changes with the active
        // colour scheme.
        Text(
            text = data.label,
            style = TextStyle(color = MaterialTheme.colorScheme.primaryContainer, fontSize = 16.sp)
        )
    }
}

/*
 * Supplies the map screen's top bar parts: a search field bound to a shared MutableState, and a
 * back button that calls onDismiss.
 */
package cn.valbevik.crm.feature.clock_in.map

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import cn.valbevik.crm.core.design.components.MyBasicTextField

/** The map's top bar title: the place to search for. */
@Composable
fun MapUITitle(searchText: MutableState<String>) {
    // Each keystroke writes straight into searchText, so whoever holds that state sees every edit
    // as it happens.
    MyBasicTextField(
        value = searchText.value,
        onValueChange = { searchText.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = "搜索地点"
    )
}

/** The map's back button. */
@Composable
fun MapUINavIcon(onDismiss: () -> Unit) {
    IconButton(onClick = onDismiss) {
        // The description 返回 lets accessibility services announce the button.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "返回")
    }
}

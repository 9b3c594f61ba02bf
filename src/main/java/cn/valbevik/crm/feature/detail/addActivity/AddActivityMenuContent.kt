/*
 * Supplies the body of a category dropdown as a ColumnScope lambda. It shows either a single
 * failure item or one clickable row per option. The options are read from State inside the lambda,
 * so the menu rebuilds when the list changes. Choosing a row writes that string into
 * categoryDelegate and closes the menu through expandedDelegate. The failure item only closes the
 * menu and leaves the category as it was.
 */
package cn.valbevik.crm.feature.detail.addActivity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.core.extension.clickableNoRipper

@Composable
internal fun appendMenuContent(
    options: State<List<String>>,
    expandedDelegate: MutableState<Boolean>,
    categoryDelegate: MutableState<String>,
): @Composable ColumnScope.() -> Unit = {
    if (options.value.isEmpty()) {
        // An empty list is treated as a failed load: a single item shows 分类加载失败 and offers no
        // choice.
        DropdownMenuItem(
            {
                Text(
                    "分类加载失败",
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
            },
            onClick = {
                expandedDelegate.value = false
            },
        )
    } else {
        // Each option string is both the visible label and the value stored as the category, so
        // duplicate entries give the same result when chosen.
        options.value.forEach {
            // Rows are plain Text with a click modifier, not DropdownMenuItem, so their height
            // comes from the 12dp vertical padding and the text size.
            Text(
                it,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableNoRipper(
                        onClick = {
                            categoryDelegate.value = it
                            expandedDelegate.value = false
                        }
                    )
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    fontSize = 15.sp,
                ),
            )
        }
    }
}

/*
 * Composable tab label that draws the given title in the theme's primaryContainer color at 18sp.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal final class TabTitle(
    private val title: String
) {
    /**
     * The operator invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 18.sp
        )
    }
}

/*
 * Draws the current value of a Compose State as top-bar title text when the instance is called
 * from a composable.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp

// Title text of the registration detail top bar
internal class RegistrationDetailTextLambda(
    private val name: State<String>
) {
    @Composable
    operator fun invoke() {
        // Reading name.value here subscribes this composable to the State, so a changed name
        // recomposes the title.
        Text(
            text = name.value,
            color = MaterialTheme.colorScheme.primaryContainer,
            fontSize = 16.sp
        )
    }
}

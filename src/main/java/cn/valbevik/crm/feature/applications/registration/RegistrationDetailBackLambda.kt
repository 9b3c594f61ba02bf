/*
 * Wraps an IconButton in a class whose instance is called from a composable to draw the button.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import cn.valbevik.crm.intent.AppAction

// Navigation back button of the registration detail top bar
internal class RegistrationDetailBackLambda(
    private val appAction: AppAction
) {
    @Composable
    operator fun invoke() {
        // Clicks run appAction.back directly, and the icon is the shared backIcon composable.
        IconButton(onClick = appAction.back,
            content = ComposableSingletonsRegistrationDetailUIKt.backIcon as @Composable () -> Unit)
    }
}

/*
 * Holds one cached composable lambda that draws a 32 dp left-pointing arrow.
 * composableLambdaInstance builds it once under a fixed integer key, so callers reuse the same
 * instance across recompositions.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsRegistrationDetailUIKt {
    // Back arrow icon shown in the detail screen's top bar
    @Suppress("UNCHECKED_CAST")
    internal val backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        722066087,
        false,
        @Composable {
            // contentDescription is null, so screen readers get no label from the arrow itself.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.Companion.size(32.dp)
            )
        }
    ) as Function2<Composer, Int, Unit>
}

/*
 * Holds reusable composable lambdas for the business-lookup search screen: a heading, a back arrow
 * and a search label. Each is built once by composableLambdaInstance under its own fixed key and
 * kept in this object, so screens pass the same instances on every recomposition. The two text
 * pieces share the theme's primaryContainer colour, so a theme change affects both.
 */
package cn.valbevik.crm.feature.applications.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsRegistrationUIKt {
    /**
     * The unchecked cast gives the lambda the two-argument Composer shape that plain composable
     * slots accept.
     */
    @Suppress("UNCHECKED_CAST")
    internal val title: Function2<Composer, Int, Unit> = composableLambdaInstance(
        397656838,
        false,
        @Composable {
            // primaryContainer colours this title, matching the search label in searchLabel.
            Text(
                text = "工商查询",
                color = MaterialTheme.colorScheme.primaryContainer,
                fontSize = 16.sp
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1669966201,
        false,
        @Composable {
            // This arrow is separate from the one in the detail-screen object, so changing its
            // size here leaves that screen unchanged.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.Companion.size(32.dp)
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Takes a RowScope argument that it ignores, so it fits slots typed as row content, such as a
     * button's content.
     */
    @Suppress("UNCHECKED_CAST")
    internal val searchLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1183118363, false, @Composable { _: RowScope ->
            Text("搜索", color = MaterialTheme.colorScheme.primaryContainer, fontSize = 14.sp)
        }) as Function3<RowScope, Composer, Int, Unit>
}

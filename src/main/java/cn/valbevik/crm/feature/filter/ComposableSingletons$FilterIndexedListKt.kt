/*
 * Holds two composable lambda instances that take a RowScope receiver; as fields of a Kotlin
 * object they are created once and shared, so callers reuse the same instances rather than
 * building new lambdas.
 */
package cn.valbevik.crm.feature.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Shared composable row lambdas used by the filter indexed list. */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName")
object `ComposableSingletons$FilterIndexedListKt` {
    /**
     * The cast to Function3 lets callers invoke it directly with a RowScope, a Composer and an
     * Int.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        601819809,
        false,
    ) { _: RowScope, _: Composer, _: Int ->
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Built like lambda_1 but with its own key, so the two stay separate instances.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1161612771,
        false,
    ) { _: RowScope, _: Composer, _: Int ->
    } as Function3<RowScope, Composer, Int, Unit>

}

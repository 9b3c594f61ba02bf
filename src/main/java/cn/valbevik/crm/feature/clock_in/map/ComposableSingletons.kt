/*
 * Holds two composable lambdas as fields, each drawing a single Material icon: a left arrow at
 * 32dp with a spoken description, and a search icon at 30dp with none. Each lambda is created
 * once, when the object initializes, so every use shares that one instance.
 */
package cn.valbevik.crm.feature.clock_in.map

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * MapUI 中复用的 Compose 图标组件（返回按钮与搜索按钮）。
 */
object `ComposableSingletons$MapUIKt` {
    /**
     * The result is cast to Function2 of Composer and Int, the form in which parameterless
     * composable content is invoked.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(1160388207, false, @Composable {
        Icon(
            modifier = Modifier.size(32.dp),
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "返回"
        )
    }) as Function2<Composer, Int, Unit>

    internal var `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(886234942, false, @Composable {
        Icon(
            modifier = Modifier.size(30.dp),
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
    }) as Function2<Composer, Int, Unit>
}

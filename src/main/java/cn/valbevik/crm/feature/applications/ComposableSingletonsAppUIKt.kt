package cn.valbevik.crm.feature.applications

import androidx.compose.runtime.Composable

/**
 * lambda_2's body reads lambda_1 only when composed, so initialization never cycles.
 */
object ComposableSingletonsAppUIKt {
    internal val lambda_1: @Composable () -> Unit = ComposableSingletonsAppUIKt1
    internal val lambda_2: @Composable () -> Unit = ComposableSingletonsAppUIKt2
}

/*
 * Holds shared dp spacing constants and one composable that places a fixed vertical gap using the
 * smallest height constant.
 */
@file:JvmName("SizeKt")

package cn.valbevik.crm.core.design.theme

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Space 空间间距常量定义
 */

// 指示器宽度
val IndicatorWidth = 8.dp

// 特大型空间间距
val SpaceTip = 50.dp

// 大型空间间距
val SpaceLargeHeight = 25.dp
val SpaceLargeWidth = 18.dp

// 中型空间间距
val SpaceMediumHeight = 10.dp
val SpaceMediumWidth = 14.dp

// 小型空间间距
val SpaceSmallHeight = 5.dp
val SpaceSmallWidth = 5.dp

// 微型空间间距
val SpaceMiniHeight = 1.dp

// 其他空间间距
val SpaceExtraLargeHeight = 8.dp
val SpaceExtraMedium = 2.dp
val SpaceExtraSmall = 0.7.dp

/**
 * Function and property share the name SpaceMiniHeight; Kotlin resolves the argument to the 1.dp
 * val, not a call.
 */
@Composable
fun SpaceMiniHeight() {
    Spacer(Modifier.height(SpaceMiniHeight))
}

@file:JvmName("ColorKt")

package cn.valbevik.crm.core.design.theme

import androidx.compose.ui.graphics.Color

/**
 * Color 应用颜色
 * 统一管理所有应用中的颜色值，使用命名常量和十六进制颜色值
 */

// 主色 Primary Colors
val primaryLight = Color(0xFF1677FF)          // 应用主色  Primary
/**
 * Color(Long) reads 0xAARRGGBB, so the leading FF makes every color here fully opaque; 0xFF1677FF
 * is red 0x16, green 0x77, blue 0xFF.
 */
val onPrimaryLight = Color(0xFFFFFFFF)        // 应用白色  onPrimary
val primaryContainerLight = Color(0xFF060606) // 应用容器颜色 PrimaryContainer
val onPrimaryContainerLight = Color(0xFF969799) // 应用容器颜色 onPrimaryContainer

val secondaryLight = Color(0xFF2BC6FF)         // 应用次要颜色
val onSecondaryLight = Color(0xFFF5F5F5)        // 应用浅灰白色
/**
 * This is one of the few light values that differs from its dark twin, where 0xFF969799 is used.
 */
val secondaryContainerLight = Color(0xFF808080) // 应用次要容器
val onSecondaryContainerLight = Color(0xFF646566) // 应用次要容器颜色

val tertiaryLight = Color(0xFFF8FBFD)         // 应用第三颜色
val onTertiaryLight = Color(0xFFA4A7AB)       // 应用灰色
val tertiaryContainerLight = Color(0xFFF1F7FF) // 应用浅蓝色容器
val onTertiaryContainerLight = Color(0xFF6B6E72) // 应用深灰色

val errorLight = Color(0xFFF56C6C)  // 应用错误颜色
val onErrorLight = Color(0xFFFFFFFF)             // 应用错误白色
val errorContainerLight = Color(0xFFFFDAD6)      // 应用错误容器
val onErrorContainerLight = Color(0xFF3B0908)    // 应用错误容器颜色

// 背景和表面颜色
val backgroundLight = Color(0xFFF1F5FD)        // 应用浅灰色
val onBackgroundLight = Color(0xFFF1F1F1)      // 应用浅灰色
val surfaceLight = Color(0xFF141414)        // 应用表面
val onSurfaceLight = Color(0xFF4A4A4A)      // 应用深色表面
val surfaceVariantLight = Color(0xFFD8D8D8) // 应用变体表面
val onSurfaceVariantLight = Color(0xFF41484D) // 应用变体表面颜色

// 轮廓和遮罩颜色
val outlineLight = Color(0xFFF8F8F8)           // 应用中性灰色
val outlineVariantLight = Color(0xFFE8E8E8)    // 应用变体轮廓
val scrimLight = Color(0xFF707070)             // 应用灰色遮罩

// 反转颜色Inverse Colors
val inverseSurfaceLight = Color(0xFF07C160)     // 应用反转表面
val inverseOnSurfaceLight = Color(0xFFEE0A24)   // 应用反转表面颜色
val inversePrimaryLight = Color(0xFF323233)     // 应用反转主色

// 表面容器颜色 Surface Containers
val surfaceDimLight = Color(0xFFD5DBDC)         // 应用表面暗色
val surfaceBrightLight = Color(0xFFF5FAFB)      // 应用表面亮色
val surfaceContainerLowestLight = Color(0xFFC0DAFF) // 应用最低表面容器
val surfaceContainerLowLight = Color(0xFFEFF5F6)    // 应用低表面容器
val surfaceContainerLight = Color(0xFFE9EFF0)       // 应用表面容器
val surfaceContainerHighLight = Color(0xFFE3E9EA)   // 应用高表面容器
val surfaceContainerHighestLight = Color(0xFFDEE3E5) // 应用最高表面容器

// 深色模式主色 Dark Theme Primary Colors
val primaryDark = Color(0xFF1677FF)             // 应用深色主色
/**
 * The dark primary group repeats the light values, but each is a separate val, so editing one
 * theme's color leaves the other unchanged.
 */
val onPrimaryDark = Color(0xFFFFFFFF)           // 应用深色上白色
val primaryContainerDark = Color(0xFF060606)     // 应用深色主色容器
val onPrimaryContainerDark = Color(0xFF969799)   // 应用深色主色容器上阴影

// 深色模式次要颜色 Dark Theme Secondary Colors
val secondaryDark = Color(0xFF2BC6FF)           // 应用深色次要颜色
val onSecondaryDark = Color(0xFFF5F5F5)         // 应用深色浅灰白色
val secondaryContainerDark = Color(0xFF969799)  // 应用深色次要容器
val onSecondaryContainerDark = Color(0xFF646566) // 应用深色次要容器上阴影

// 深色模式第三颜色 Dark Theme Tertiary Colors
val tertiaryDark = Color(0xFFF8FBFD)            // 应用深色第三颜色
val onTertiaryDark = Color(0xFFA4A7AB)          // 应用深色灰色
val tertiaryContainerDark = Color(0xFFF1F7FF)    // 应用深色浅蓝色容器
val onTertiaryContainerDark = Color(0xFF6B6E72)  // 应用深色深灰色

// 深色模式错误颜色 Dark Theme Error Colors
val errorDark = Color(0xFFF56C6C)  // 应用深色错误颜色
/**
 * In dark mode the error on/container colors change, and onErrorContainerDark reuses
 * errorContainerLight's 0xFFFFDAD6.
 */
val onErrorDark = Color(0xFF571E1B)              // 应用深色错误上阴影
val errorContainerDark = Color(0xFF73332F)       // 应用深色错误容器
val onErrorContainerDark = Color(0xFFFFDAD6)     // 应用深色错误容器上阴影

// 深色模式背景和表面颜色 Dark Theme Background and Surface Colors
val backgroundDark = Color(0xFFF1F5FD)         // 应用深色背景
val onBackgroundDark = Color(0xFFF1F1F1)       // 应用深色上阴影
val surfaceDark = Color(0xFF141414)         // 应用深色表面
val onSurfaceDark = Color(0xFF4A4A4A)       // 应用深色表面上阴影
val surfaceVariantDark = Color(0xFFD8D8D8)  // 应用深色表面变体
/**
 * Among the background and surface colors, this is the only dark value that differs from the light
 * set.
 */
val onSurfaceVariantDark = Color(0xFFC1C7CD)     // 应用深色表面变体上阴影

// 深色模式轮廓和遮罩颜色 Dark Theme Outline and Scrim Colors
val outlineDark = Color(0xFFF8F8F8)            // 应用深色轮廓
val outlineVariantDark = Color(0xFFE8E8E8)     // 应用深色变体轮廓
val scrimDark = Color(0xFF707070)              // 应用深色遮罩

// 深色模式反转颜色 Dark Theme Inverse Colors
val inverseSurfaceDark = Color(0xFF07C160)      // 应用深色反转表面
val inverseOnSurfaceDark = Color(0xFFEE0A24)    // 应用深色反转表面上阴影
val inversePrimaryDark = Color(0xFF323233)      // 应用深色反转主色

// 深色模式表面容器颜色 Dark Theme Surface Containers
val surfaceDimDark = Color(0xFF0E1415)          // 应用深色表面暗色
/**
 * The dim, bright and Low to Highest containers are darker than the light set and grow lighter
 * from Low to Highest.
 */
val surfaceBrightDark = Color(0xFF343A3B)       // 应用深色表面亮色
/**
 * The lowest container keeps the same 0xFFC0DAFF in both themes.
 */
val surfaceContainerLowestDark = Color(0xFFC0DAFF) // 应用深色最低表面容器
val surfaceContainerLowDark = Color(0xFF171D1E)    // 应用深色低表面容器
val surfaceContainerDark = Color(0xFF1B2122)       // 应用深色表面容器
val surfaceContainerHighDark = Color(0xFF252B2C)   // 应用深色高表面容器
val surfaceContainerHighestDark = Color(0xFF303637) // 应用深色最高表面容器

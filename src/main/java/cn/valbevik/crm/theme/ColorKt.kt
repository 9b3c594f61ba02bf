/*
 * Declares lightGray, an opaque ARGB color; JvmName fixes the Java-facing class name to ColorKt.
 */
@file:JvmName("ColorKt")

package cn.valbevik.crm.theme

import androidx.compose.ui.graphics.Color

val lightGray: Color = Color(0xFFF5F5F5)

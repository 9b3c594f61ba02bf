package com.evtabex.composablesweettoast.theme

import androidx.compose.ui.graphics.Color

// The toast backgrounds, one a type.
val colorSuccess = Color(0xFF07C160)
val colorWarning = Color(0xFFFF9F00)
val colorError = Color(0xFFF56C6C)
val colorInfo = Color(0xFF1677FF)

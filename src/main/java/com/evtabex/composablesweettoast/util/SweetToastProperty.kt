/*
 * Pairs a toast's drawable resource ID with its background color.
 */
package com.evtabex.composablesweettoast.util

import androidx.compose.ui.graphics.Color

interface SweetToastProperty {
    val resourceId: Int
    val backgroundColor: Color
}

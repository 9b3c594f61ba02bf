/*
 * Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting), which Maven
 * Central does not serve: the settings that the app makes, kept for the plain charts to read.
 */
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var axisMinimum = 0f
    var axisMaximum = Float.NaN
    var valueFormatter: IndexAxisValueFormatter? = null
    var drawGridLines = true
        private set

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()

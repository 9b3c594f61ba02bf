/*
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter: the label of the bar at each index.
 */
package com.github.mikephil.charting.formatter

class IndexAxisValueFormatter(private val labels: List<String>) {
    fun getFormattedValue(value: Float): String = labels.getOrNull(value.toInt()) ?: ""
}

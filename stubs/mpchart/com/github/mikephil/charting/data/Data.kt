/*
 * Stand-in for MPAndroidChart's data classes: the entries and data sets that the charts draw.
 */
package com.github.mikephil.charting.data

/**
 * Only a read-only y here; MPAndroidChart's Entry also holds an x, and both can be set.
 */
open class Entry(val y: Float)

class BarEntry(val x: Float, val yVals: FloatArray) : Entry(yVals.sum())

class PieEntry(value: Float, val label: String? = null) : Entry(value)

open class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    var colors: List<Int> = listOf(0xFF1677FF.toInt())
        private set
    var valueTextSize = 10f
    var valueTextColor = 0xFF000000.toInt()
    var drawValues = true
        private set

    fun setColors(colors: List<Int>) {
        this.colors = colors
    }

    fun setColors(colors: IntArray, alpha: Int) {
        this.colors = colors.map { (it and 0x00FFFFFF) or (alpha shl 24) }
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label) {
    var stackLabels: Array<String> = emptyArray()
}

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label)

class BarData(val dataSet: BarDataSet) {
    var barWidth = 0.85f
}

class PieData(val dataSet: PieDataSet)

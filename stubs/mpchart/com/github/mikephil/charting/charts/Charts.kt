/*
 * Stand-in for MPAndroidChart's BarChart and PieChart, which Maven Central does not serve: plain
 * Views that keep the data they are given and draw it simply, stacked bars with their labels and
 * pie slices with the centre text. No animation, touch or zoom.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.PieData

abstract class Chart(context: Context) : View(context) {
    val description = Description()
    val legend = Legend()
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f }

    /**
     * Ignored here, so touch, drag, scale and pinch do nothing, unlike MPAndroidChart, where these
     * switch those gestures.
     */
    fun setTouchEnabled(enabled: Boolean) {}
    fun setDragEnabled(enabled: Boolean) {}
    fun setScaleEnabled(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}
    /**
     * Redraws at once with no animation, unlike MPAndroidChart, which animates the values in over
     * the duration.
     */
    fun animateY(durationMillis: Int) = invalidate()
}

class BarChart(context: Context) : Chart(context) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    private var barData: BarData? = null

    fun setData(data: BarData) {
        barData = data
    }

    fun setDrawGridBackground(enabled: Boolean) {}
    fun setDrawValueAboveBar(enabled: Boolean) {}
    /**
     * Both ignored: every bar is drawn, unlike MPAndroidChart, which limits the visible x range
     * and scrolls to x.
     */
    fun setVisibleXRangeMaximum(maximum: Float) {}
    fun moveViewToX(x: Float) {}

    override fun onDraw(canvas: Canvas) {
        val set = barData?.dataSet ?: return
        val max = set.entries.maxOfOrNull { it.y }?.takeIf { it > 0 } ?: 1f
        val labelHeight = paint.textSize * 1.5f
        val slot = width / set.entries.size.coerceAtLeast(1).toFloat()
        val plotHeight = height - labelHeight
        set.entries.forEachIndexed { index, entry ->
            val left = slot * index + slot * (1 - barData!!.barWidth) / 2
            val right = left + slot * barData!!.barWidth
            var bottom = plotHeight
            entry.yVals.forEachIndexed { stack, value ->
                val top = bottom - value / max * plotHeight
                paint.color = set.colors[stack % set.colors.size]
                canvas.drawRect(left, top, right, bottom, paint)
                bottom = top
            }
            paint.color = 0xFF646566.toInt()
            val label = xAxis.valueFormatter?.getFormattedValue(entry.x).orEmpty()
            canvas.drawText(label, left, height - paint.textSize / 3, paint)
        }
    }
}

class PieChart(context: Context) : Chart(context) {
    var data: PieData? = null
    var isRotationEnabled = true
    var centerText: CharSequence = ""
    private var centerTextSize = 12f
    private var entryLabelColor = 0xFFFFFFFF.toInt()

    /**
     * Ignored, unlike MPAndroidChart, which would show the values as percentages.
     */
    fun setUsePercentValues(enabled: Boolean) {}

    fun setCenterTextSize(size: Float) {
        centerTextSize = size
    }

    fun setEntryLabelColor(color: Int) {
        entryLabelColor = color
    }

    override fun onDraw(canvas: Canvas) {
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat().takeIf { it > 0 } ?: 1f
        val size = minOf(width, height).toFloat()
        val oval = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        var start = -90f
        set.entries.forEachIndexed { index, entry ->
            val sweep = entry.y / total * 360f
            paint.color = set.colors[index % set.colors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
        paint.color = 0xFFFFFFFF.toInt()
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4, paint)
        paint.color = 0xFF323233.toInt()
        paint.textSize = centerTextSize * resources.displayMetrics.scaledDensity
        val text = centerText.toString()
        canvas.drawText(text, oval.centerX() - paint.measureText(text) / 2, oval.centerY() + paint.textSize / 3, paint)
    }
}

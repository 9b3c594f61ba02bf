/*
 * Stand-in for com.loper7's DateTimePicker, which Maven Central does not serve: a plain row of
 * NumberPickers, one for each field that setDisplayType names (0 year, 1 month, 2 day, 3 hour,
 * 4 minute). It keeps the chosen time and reports it, in epoch milliseconds, to the listener.
 */
package com.loper7.date_time_picker

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

class DateTimePicker(context: Context) : LinearLayout(context) {
    private val calendar = Calendar.getInstance()
    private var listener: ((Long) -> Unit)? = null
    private var showLabel = false
    private var textColor = 0xFF000000.toInt()
    private var types = intArrayOf()
    private val fields = listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
    private val labels = listOf("年", "月", "日", "时", "分")

    init {
        setDisplayType(intArrayOf(0, 1, 2, 3, 4))
    }

    fun setDisplayType(types: IntArray) {
        this.types = types
        removeAllViews()
        types.forEach { type ->
            val field = fields[type]
            addView(NumberPicker(context).apply {
                minValue = if (field == Calendar.YEAR) 1970 else calendar.getActualMinimum(field) + if (field == Calendar.MONTH) 1 else 0
                maxValue = if (field == Calendar.YEAR) 2100 else calendar.getActualMaximum(field) + if (field == Calendar.MONTH) 1 else 0
                value = calendar.get(field) + if (field == Calendar.MONTH) 1 else 0
                setOnValueChangedListener { _, _, new ->
                    calendar.set(field, new - if (field == Calendar.MONTH) 1 else 0)
                    listener?.invoke(calendar.timeInMillis)
                }
            })
            if (showLabel) addView(TextView(context).apply { text = labels[type]; setTextColor(textColor) })
        }
    }

    /** the time that the pickers show before any change */
    fun setDefaultMillisecond(time: Long) {
        calendar.timeInMillis = time
        setDisplayType(types)
    }

    fun showLabel(show: Boolean) {
        showLabel = show
    }

    fun setThemeColor(color: Int) {}

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setOnDateTimeChangedListener(listener: (Long) -> Unit) {
        this.listener = listener
    }
}

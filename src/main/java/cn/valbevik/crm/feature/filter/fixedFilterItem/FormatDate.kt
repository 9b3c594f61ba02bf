/*
 * Formats a millisecond epoch timestamp as yyyy-MM-dd in the default locale and time zone; null
 * gives an empty string.
 */
package cn.valbevik.crm.feature.filter.fixedFilterItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatDate(timestamp: Long?): String {
    return timestamp?.let {
        // 使用 SimpleDateFormat 将时间戳转换为日期字符串
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sdf.format(Date(it))
    } ?: ""
}

/*
 * A fixed list of date-range choices, each pairing a display label with an index and a key.
 */
package cn.valbevik.crm.feature.index.data

import cn.valbevik.crm.core.model.chart.DateOption

object dateOptions {
    /**
     * Indexes run 0 to 9 in list order, so each one matches the entry's position in the list.
     */
    val dates = listOf(
        DateOption("今天", 0, "today"),
        DateOption("昨天", 1, "yesterday"),
        DateOption("本周", 2, "week"),
        DateOption("上周", 3, "lastWeek"),
        DateOption("本月", 4, "month"),
        DateOption("上月", 5, "lastMonth"),
        DateOption("本季度", 6, "quarter"),
        DateOption("上季度", 7, "lastQuarter"),
        DateOption("本年", 8, "year"),
        DateOption("去年", 9, "lastYear")
    )
}

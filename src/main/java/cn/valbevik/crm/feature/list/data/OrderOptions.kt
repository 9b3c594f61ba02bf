package cn.valbevik.crm.feature.list.data

import cn.valbevik.crm.core.model.crm.OrderOption

/**
 * Each text maps to a sort field plus order; entries are not unique by sortField and order, so
 * match on text or position.
 */
object OrderOptions {
    val lists = listOf(
        OrderOption(
            text = "正序排序",
            order = 1,
            sortField = "create_time"
        ),
        OrderOption(
            text = "倒序排序",
            order = 2,
            sortField = "create_time"
        ),
        OrderOption(
            text = "创建时间",
            order = 1,
            sortField = "create_time"
        ),
        OrderOption(
            text = "更新时间",
            order = 1,
            sortField = "update_time"
        )
    )
}

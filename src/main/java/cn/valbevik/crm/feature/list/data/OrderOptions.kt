package cn.valbevik.crm.feature.list.data

import cn.valbevik.crm.core.model.crm.OrderOption

/**
 * Each title maps to a field name plus value; entries are not unique by name and value, so match
 * on title or position.
 */
object OrderOptions {
    val lists = listOf(
        OrderOption(
            title = "正序排序",
            value = 1,
            name = "create_time"
        ),
        OrderOption(
            title = "倒序排序",
            value = 2,
            name = "create_time"
        ),
        OrderOption(
            title = "创建时间",
            value = 1,
            name = "create_time"
        ),
        OrderOption(
            title = "更新时间",
            value = 1,
            name = "update_time"
        )
    )
}

/*
 * Supplies a fixed, read-only list of introduction entries, each pairing a Chinese display label
 * with the drawable resource id of its icon.
 */
package cn.valbevik.crm.core.data

import cn.valbevik.crm.R
import cn.valbevik.crm.core.model.IntroduceItem

object IntroduceItemData {
    /**
     * Built once on first access of the object; its six entries keep the order written, with icons
     * numbered 1 to 6.
     */
    val items = listOf(
        IntroduceItem(name = "客户管理", imageResId = R.drawable.details_icon_1),
        IntroduceItem(name = "组织架构", imageResId = R.drawable.details_icon_2),
        IntroduceItem(name = "权限管理", imageResId = R.drawable.details_icon_3),
        IntroduceItem(name = "自定义参数", imageResId = R.drawable.details_icon_4),
        IntroduceItem(name = "数据分析", imageResId = R.drawable.details_icon_5),
        IntroduceItem(name = "待办提醒", imageResId = R.drawable.details_icon_6),
    )
}

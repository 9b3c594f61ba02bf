package cn.valbevik.crm.feature.applications

import cn.valbevik.crm.R

/**
 * Ids run 1, 2, 4, 3, so list position never equals id.
 */
val ApplicationsList = listOf(
    Application("工商查询", 1, R.drawable.business_inquiry, "company"),
    Application("拜访签到", 2, R.drawable.sign_in, "sign_in"),
    Application("查重", 4, R.drawable.duplication_detection, "duplication_detection"),
    Application("AI助手", 3, R.drawable.ai, "ai"),
)

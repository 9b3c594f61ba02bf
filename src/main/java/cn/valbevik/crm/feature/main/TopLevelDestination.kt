/*
 * Defines the bottom bar's five top-level destinations. Each entry pairs a selected drawable and
 * an unselected drawable with a title string resource and a route string.
 */
package cn.valbevik.crm.feature.main

import cn.valbevik.crm.R

/**
 * 底部导航栏的顶级目的地
 */
enum class TopLevelDestination(
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val titleTextId: Int,
    val route: String
) {
    /**
     * Declaration order sets each entry's ordinal and its position in values(), so reordering the
     * entries changes both.
     */
    INDEX(
        R.drawable.round_home_24_selected,
        R.drawable.round_home_24,
        R.string.index,
        "Index/MainPage"
    ),
    MANAGE(
        R.drawable.round_approval_24_selected,
        R.drawable.round_approval_24,
        R.string.manage,
        "Manage/MainPage"
    ),
    HANDLE(
        R.drawable.round_pending_actions_24_selected,
        R.drawable.round_pending_actions_24,
        R.string.handle,
        "Handle/MainPage"
    ),
    APPLICATION(
        R.drawable.round_apps_24_selected,
        R.drawable.round_apps_24,
        R.string.app,
        "app/MainPage"
    ),
    ME(R.drawable.round_person_24_selected, R.drawable.round_person_24, R.string.me, "MINE/MainPage")
}

/*
 * Route strings for the personal module; most use the "MINE" prefix, but PRIVACY_PAGE,
 * CHANGE_PASSWORD and CHANGE_PHONE do not, and USER_SEARCH nests under ADDRESS_BOOK's path.
 */
package cn.valbevik.crm.routeConfig

/**
 * 定义我的相关业务的路由规则
 */

object MineRouteConfig {
    // 模块根路径
    const val ROOT = "MINE"
    // 个人首页路径
    const val MAIN_PAGE = "$ROOT/MainPage"
    // 个人信息页路径
    const val USER_INFO = "$ROOT/userInfo"
    // 隐私
    const val PRIVACY_PAGE = "privacy"
    // 设置页
    const val SET = "$ROOT/set"
    // 开关页
    const val TOGGLE = "$ROOT/toggle"
    // 更改密码
    const val CHANGE_PASSWORD = "changeForm"
    // 更改手机
    const val CHANGE_PHONE = "setPhone/change"
    // 通讯录路径
    const val ADDRESS_BOOK = "$ROOT/addressBook"
    // 通讯录搜索路径
    const val USER_SEARCH = "$ROOT/addressBook/search"
    const val CONNECT = "$ROOT/connect"
    // 介绍页路径
    const val INTRODUCE = "$ROOT/introduce"
    // 反馈路径
    const val FEEDBACK = "$ROOT/feedback"
    // 详情路径
    const val USER_DETAIL = "$ROOT/user/detail/{userId}"
    /**
     * Key for the {userId} segment of USER_DETAIL, "MINE/user/detail/{userId}".
     */
    const val USER_ID = "userId"

}

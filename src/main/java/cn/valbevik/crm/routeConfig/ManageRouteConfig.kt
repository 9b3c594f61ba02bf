/*
 * Manage module routes; WORK_OPERATE expands to "Manage/{operate}/{workId}/{processId}", filled by
 * the three keys below.
 */
package cn.valbevik.crm.routeConfig

object ManageRouteConfig {

    // 模块根路径
    const val ROOT = "Manage"
    // 模块首页路径
    const val MANAGE_PAGE = "$ROOT/MainPage"
    // 工单操作路径
    const val WORK_OPERATE = "$ROOT/{operate}/{workId}/{processId}"

    const val OPERATE = "operate"
    const val WORK_ID = "workId"
    const val PROCESS_ID = "processId"

}

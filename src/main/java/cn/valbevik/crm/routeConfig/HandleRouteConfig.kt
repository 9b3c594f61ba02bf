/*
 * Route templates for the certificate module; HANDLE_DETAIL carries five brace arguments and each
 * list route one.
 */
package cn.valbevik.crm.routeConfig

/**
 * 定义证件相关业务的路由规则
 */
object HandleRouteConfig {
    // 模块根路径
    const val ROOT = "Handle"
    // 证件模块首页路径
    const val HANDLE_PAGE = "$ROOT/MainPage"
    // 证件模块详情页路径
    const val HANDLE_DETAIL = "handle/{type}/{businessId}/{taskId}/{formId}/{tabSelectedId}"

    const val APPROVAL_LIST = "approvalList/{type}"
    // 消息列表路径
    const val MESSAGE_LIST = "messageList/{type}"
    /**
     * Keys match the brace names in HANDLE_DETAIL; CRM_TYPE is "type", also used by both list
     * routes.
     */
    const val BUSINESS_ID = "businessId"
    const val TASK_ID = "taskId"
    const val TAB_SELECTED_ID = "tabSelectedId"
    // 表单ID
    const val FORM_ID = "formId"
    // 表单类型
    const val CRM_TYPE = "type"

}

/*
 * Route templates for the index module, where only INDEX_PAGE uses the ROOT prefix. Add and edit
 * routes share the "formDesign" prefix and differ by the trailing id: CRM_EDIT is
 * "formDesign/{crm_type}/{operate}/{id}", and the invoice variants fix the type segment to
 * "invoice".
 */
package cn.valbevik.crm.routeConfig

object IndexRouteConfig {
    // 模块根路径
    const val ROOT = "Index"
    // 模块首页路径
    const val INDEX_PAGE = "$ROOT/MainPage"
    // 数据中心路径
    const val DATA_BI = "dataBi"
    // 客户列表路径
    const val LIST = "list/{crm_type}"
    // 客户搜索路径
    const val CRM_SEARCH = "search/{crm_type}"


    // crm跟进页路径
    const val FOLLOW = "follow/{crm_type}/{activityId}/{batchId}"

    // crm 新增路径
    const val CRM_ADD = "formDesign/{crm_type}/{operate}"
    // 编辑路径
    const val CRM_EDIT = "formDesign/{crm_type}/{operate}/{id}"
    // 详情路径
    const val CRM_DETAIL = "detail/{crm_type}/{id}"

    // 打卡签到路径
    const val CLOCK_IN = "clockIn"
    // 打卡详情路径
     const val CLOCK_IN_DETAIL = "clockInDetail/{activityId}"
    const val CLOCK_IN_ADD = "clockInAdd"

    // 发票信息路径
    const val INVOICE_INFO = "invoiceInfo/{id}"

    // 发票新增路径
    const val CRM_INVOICE_ADD = "formDesign/invoice/{operate}"
    // 发票编辑路径
    const val CRM_INVOICE_EDIT = "formDesign/invoice/{operate}/{id}"

    /**
     * Argument keys; each string equals a brace name above, so renaming only one side breaks the
     * match.
     */
    const val CRM_TYPE = "crm_type"
    const val OPERATE = "operate"
    const val ID = "id"
    const val BATCH_ID = "batchId"
    const val ACTIVITY_ID = "activityId"

}

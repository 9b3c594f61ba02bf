/*
 * Route strings for the app module: most prefix ROOT, so APP_PAGE is "app/MainPage", but
 * REGISTRATION_DETAIL starts at "registration".
 */
package cn.valbevik.crm.routeConfig

object AppRouteConfig {
    // 模块根路径
    const val ROOT = "app"
    // 首页
    const val APP_PAGE = "$ROOT/MainPage"
    const val REGISTRATION = "$ROOT/registration"
    const val REGISTRATION_DETAIL = "registration/{name}"
    const val CHECK = "$ROOT/data_check"
    const val CHECK_DETAIL = "$ROOT/check_detail/{crm_type}/{id}"
    /**
     * Argument keys; each equals a brace name in CHECK_DETAIL or REGISTRATION_DETAIL.
     */
    const val CRM_TYPE = "crm_type"
    const val ID = "id"
    const val NAME = "name"
    const val AI_PAGE = "$ROOT/AI"

}

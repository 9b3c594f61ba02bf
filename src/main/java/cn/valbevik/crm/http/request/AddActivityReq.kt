package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

/**
 * Coordinates are strings, and nullable fields have no defaults, so callers must pass them, even
 * as null.
 */
@Serializable
data class AddActivityReq(
    val type: String,//（1活动2撤点）
    val activityType: String,//类型
    val activityTypeId: String?,//类型id
    val batchId: String,//批次id
    val category: String,//撤点分类id
    val content: String?,//活动内容
    val lat: String,//纬度
    val lng: String,//经度
    val address: String,//活动地址
    val isEven: Int,
    val imgName: String?,
    val distance: String?

    )

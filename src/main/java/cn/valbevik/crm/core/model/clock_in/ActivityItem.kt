/*
 * Holds one follow-up activity record as a kotlinx.serialization data class, with its type, notes,
 * linked business, product and contact IDs, reminder times, location, creator, customer, attached
 * files and images; it has no methods and no shared state.
 */
package cn.valbevik.crm.core.model.clock_in

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityItem(
    /** 跟进记录ID */
    val activityId: Int?,
    /** 跟进记录类型 */
    val type: Int?,
    /** 跟进记录类型 */
    val category: String?,
    val activityType: Int?,
    /** 跟进记录类型 */
    val activityTypeId: Int?,
    /** 备注信息 */
    val content: String?,
    /** 商机id */
    val businessIds: String?,
    /** 产品清单 */
    val productIds: String?,
    /** 关联联系人ID */
    val contactsIds: String?,
    /** 关联联系人 */
    val contactsName: String? = null,
    /** 下次联系时间 */
    val nextTime: String?,
    /** 提醒时间 */
    val remindTime: String?,
    /** 状态 */
    val status: Int?,
    /** 经度 */
    val lng: String?,
    /** 纬度 */
    val lat: String?,
    /** 具体地址 */
    val address: String?,
    /** 跟进人ID */
    val createUserId: Long?,
    /** 跟进时间 */
    val createTime: String?,
    /** 生成唯一编号 */
    val batchId: String?,
    /** 跟进人 */
    val realname: String?,
    val userImg: String?,
    /** 客户id */
    @SerialName("customerId") val customerId: String?,
    /** 客户名称 */
    @SerialName("customerName") val customerName: String?,
    /** 跟进记录类型 */
    val activityTypeName: String?,
    /** 类型 */
    val crmTypeName: String?,
    val file: List<FileList>?,
    /** 图片地址 */
    val img: List<String>?,
    val businessList: List<String>?,
    val contactsList: List<String>?,
    /** 是否设置下次联系时间 */
    val followup: Int?,
    val imgName: String?,
    /** 图片地址 */
    @SerialName("imgUrl") val imgUrl: String? = null,
    val imgUrlList: String? = null,
    val imgUrls: List<ImageUrl>? = null,
    val distance: String?,
    val deptName: String? = null,
)

package cn.valbevik.crm.core.model.crm.listitem

import kotlinx.serialization.Serializable

/**
 * @property createUserId 创建人ID
 * @property jsondata JSON数据
 * @property num 产品编号
 * @property description 描述
 * @property createUserName 创建人姓名
 * @property ownerDeptId 负责人部门ID
 * @property batchId 批次ID
 * @property ownerThirdUserId 负责人第三方用户ID
 * @property price 价格
 * @property ownerUserName 负责人姓名
 * @property createThirdUserId 创建人第三方用户ID
 * @property productId 产品ID
 * @property updateTime 更新时间
 * @property unit 单位
 * @property createTime 创建时间
 * @property name 产品名称
 * @property ownerUserId 负责人用户ID
 * @property tenantId 租户ID
 * @property categoryId 类别ID
 * @property status 状态
 */
@Serializable
data class ProductListItem(
    val createUserId: Long,
    val jsondata: String? = null,
    val num: String,
    val description: String? = null,
    val createUserName: String,
    val ownerDeptId: String? = null,
    val batchId: String,
    val ownerThirdUserId: String? = null,
    val price: Double,
    val ownerUserName: String,
    val createThirdUserId: String? = null,
    val productId: Int,
    val updateTime: String,
    val unit: String? = null,
    val createTime: String,
    val name: String,
    val ownerUserId: Long,
    val tenantId: Long,
    val categoryId: Int? = null,
    val status: Int
) : CrmListItem

package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

/**
 * 部门
 */
@Serializable
data class Dept(
    val page: Int,
    val limit: Int,
    val pageType: Int,
    val deptId: String,
    val parentId: String?,
    val ancestors: String?,
    val orderNum: String?,
    val leader: String?,
    val phone: String?,
    val email: String?,
    val status: String?,
    val delFlag: String?,
    val parentName: String?,
    val createBy: String?,
    val createTime: String?,
    val updateBy: String?,
    val updateTime: String?,
    val tenantId: Long?,
    val children: List<Dept>,
    val deptName: String?,
)

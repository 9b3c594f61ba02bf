package cn.valbevik.crm.core.model

/**
 * 组织架构面包屑的一级：部门 id、名称，以及它在路径中的层级
 */
data class DeptListItem(
    val id: Long,
    val name: String,
    val index: Int
)

/*
 * Serializable recursive tree node: childrenList holds nested TreeNode values, and it, like the
 * other fields besides type, id and name, may be null.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class TreeNode(
    val type: String,
    val id: String,
    val name: String,
    val avatar: String?,
    val sex: Boolean?,
    val selected: Boolean?,
    val thirdUserId: String?,
    val childrenList: List<TreeNode>?
)

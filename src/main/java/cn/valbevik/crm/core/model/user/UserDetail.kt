/*
 * Bundles a user list with post and role id lists, serializable through kotlinx.serialization.
 */
package cn.valbevik.crm.core.model.user

import kotlinx.serialization.Serializable

@Serializable
data class UserDetail(
    val data: List<User>,
    val postIds: List<String>,
    val posts: List<String>,
    val roleIds: List<String>,
    val roles: List<Role>
)

/*
 * Holds one scene entry as an immutable value that kotlinx.serialization can encode and decode.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so by default decoding fails when any key is absent; only the
 * last three accept null.
 */
@Serializable
data class SceneModel(
    val sceneId: Int,
    val type: Int,
    val name: String,
    val sort: Int,
    val data: String,
    val isHide: Int,
    val isSystem: Int,
    val bydata: String,
    val createTime: String,
    val updateTime: String?,
    val isDefault: Int?,
    val dataScope: String?
)

/*
 * Serializable record pairing a required id and name with optional owner, pool, contact and time
 * fields.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json decoding needs every key, even nullable ones.
 */
@Serializable
data class CheckDataItem(
    val id: Int,
    val name: String,
    val createTime: String?,
    val ownerUserId: Long?,
    val ownerUserName: String?,
    val type: Int?,
    val lastTime: String?,
    val poolName: String?,
    val contactsId: String?,
    val contactsName: String?
)

/*
 * Describes one lead record for kotlinx.serialization, where every field is a nullable string
 * defaulting to null, so missing keys decode as null.
 */
package cn.valbevik.crm.core.model

import kotlinx.serialization.Serializable

/**
 * Times and IDs stay unparsed strings here.
 */
@Serializable
data class ListModel(
    val createUserId: String? = null,
    val createUserName: String? = null,
    val createTime: String? = null,
    val leadsId: String? = null,
    val leadsName: String? = null,
    val nextTime: String? = null,
    val ownerDeptId: String? = null,
    val ownerUserId: String? = null,
    val ownerUserName: String? = null,
    val remark: String? = null,
    val telephone: String? = null,
    val tenantId: String? = null,
    val updateTime: String? = null
)

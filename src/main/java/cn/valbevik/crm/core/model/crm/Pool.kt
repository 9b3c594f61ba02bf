/*
 * Holds one pool record as an immutable value that kotlinx.serialization can encode and decode;
 * only poolId and poolName are non-null, and every other field may be null.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * The serializer generated for this class uses these property names as keys, and since no property
 * has a default value, default Json settings require every key in the input, even for the nullable
 * ones.
 */
@Serializable
data class Pool(
    val poolId: Int,
    val poolName: String,
    val adminUserId: Long?,
    val adminThirdUserId: Long?,
    val memberUserId: Long?,
    val memberThirdUserId: Long?,
    val memberDeptId: Long?,
    val status: Int?,
    val preOwnerSetting: String?,
    val preOwnerSettingDay: Int?,
    val receiveSetting: String?,
    val receiveNum: Int?,
    val remindSetting: String?,
    val remindDay: Int?,
    val putInRule: String?,
    val createUserId: Long?,
    val createThirdUserId: Long?,
    val createTime: String?,
    val tenantId: Long?,
)

package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * Pool information.
 * @param poolId Pool ID.
 * @param poolName Pool Name.
 * @param adminUserId Administrator User ID.
 * @param adminThirdUserId Administrator Third User ID.
 * @param memberUserId Member User ID.
 * @param memberThirdUserId Member Third User ID.
 * @param memberDeptId Member Department ID.
 * @param status Data Status.
 * @param preOwnerSetting Pre-ownership settings.
 * @param preOwnerSettingDay Pre-ownership setting days.
 * @param receiveSetting Receive settings.
 * @param receiveNum Receive Num.
 * @param remindSetting Remind settings.
 * @param remindDay Remind days.
 * @param putInRule Pool Entry Rules.
 * @param createUserId Creator User ID.
 * @param createThirdUserId Creator Third User ID.
 * @param createTime Creation Time.
 * @param tenantId Tenant ID.
 */
@Serializable
data class PoolModel(
    val poolId: Int,
    val poolName: String,
    val adminUserId: Long?,
    val adminThirdUserId: Long?,
    val memberUserId: Long?,
    val memberThirdUserId: Long?,
    val memberDeptId: Long?,
    val status: Int?,
    val preOwnerSetting: Int?,
    val preOwnerSettingDay: Int?,
    val receiveSetting: Int?,
    val receiveNum: Int?,
    val remindSetting: Int?,
    val remindDay: Int?,
    val putInRule: String?,
    val createUserId: Long?,
    val createThirdUserId: Long?,
    val createTime: String?,
    val tenantId: Long?
)

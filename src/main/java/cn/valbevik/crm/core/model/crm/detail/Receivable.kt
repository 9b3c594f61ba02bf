/*
 * Holds one receivable record, with its contract, owner and amounts, as a kotlinx-serializable
 * value; nullable fields default to null when absent from decoded input.
 */
package cn.valbevik.crm.core.model.crm.detail

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a field without a default, such as receivablesId or contractMoney, is missing.
 */
@Serializable
data class Receivable(
    val checkStatus: Int,
    val contractName: String,
    val contractMoney: Double,
    val createThirdUserId: String? = null,
    val ownerThirdUserId: String? = null,
    val ownerUserId: Long,
    val ownerUserName: String,
    val planNum: String? = null,
    val receivablesMoney: Double? = null,
    val templateId: Long? = null,
    val receivablesId: Int,
    val receivablesNum: String,
    val returnTime: String? = null,
)

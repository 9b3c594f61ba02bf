/*
 * Serializable chart totals, with counts held as Int and money amounts as Float.
 */
package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class DataInfo(
    val allBusiness: Int,
    val allCustomer: Int,
    val allContract: Int,
    /**
     * 跟进动作总数
     */
    val activityNum: Int,
    /**
     * 计划回款
     */
    val planMoney: Float,
    /**
     * 实际回款
     */
    val receivablesMoney: Float,
    /**
     * 实际执行
     */
    val activityRealNum:Int,
    val dealCustomer: Int,
    val endBusiness: Int,
    val contractMoney: Float,
    val businessMoney: Float,
)

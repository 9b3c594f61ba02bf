package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * 销售业绩趋势模型类。
 * 本类被定义为可序列化的。
 *
 * @property achievement 业绩完成情况。
 * @property money 销售金额。
 * @property type 类型。
 */
@Serializable
data class SaleTrend(
    val achievement: Float, val money: Float, val type: Int
)

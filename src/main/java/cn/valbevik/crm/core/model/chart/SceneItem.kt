package cn.valbevik.crm.core.model.chart

import kotlinx.serialization.Serializable

/**
 * 表示一个场景项的类.
 *
 * 该类用于存储一个数据项的信息，包括数据本身及其对应的标识符。
 * 使用 @Serializable 注解表明该类支持序列化。
 *
 * @property data 存储数据项的字符串值
 * @property id   表示数据项标识符的整数值
 */
@Serializable
data class SceneItem(
    val data: String, val id: Int
)

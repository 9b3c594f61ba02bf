package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Serializable

/**
 * 额外的数据
 */
@Serializable
data class ExtraData(
    /**
     * 导入是否显示
     */
    val importIsVisible: Int,
    /**
     * 是否显示
     */
    val isVisible: Int
)

package cn.valbevik.crm.core.model

/**
 * PC端介绍的一项：功能名称与图示
 */
data class IntroduceItem(
    val name: String,
    val imageResId: Int
)

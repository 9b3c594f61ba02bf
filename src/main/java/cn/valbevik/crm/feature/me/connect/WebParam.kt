/*
 * Optional URI or raw content to display, both null by default.
 */
package cn.valbevik.crm.feature.me.connect

data class WebParam(
    val uri: String? = null,
    val content: String? = null,
)

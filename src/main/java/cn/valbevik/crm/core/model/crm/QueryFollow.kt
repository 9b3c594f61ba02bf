/*
 * Serializable holder of two required, reassignable strings: crmType and activityType.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

@Serializable
data class QueryFollow(
    var crmType: String,
    var activityType:String
)

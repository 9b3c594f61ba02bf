/*
 * Serializable pair of an integer actionId and a types string.
 */
package cn.valbevik.crm.http.request

import kotlinx.serialization.Serializable

@Serializable
data class RecordReq(val actionId: Int, val types: String)

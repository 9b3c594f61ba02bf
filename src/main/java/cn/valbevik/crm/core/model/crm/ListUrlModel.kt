/*
 * Serializable holder of list, add, update and receivables URLs plus a QueryFollow value.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * Decoding fails if listUrl, url, typeTitle or queryFollow is missing, because they have no
 * defaults.
 */
@Serializable
data class ListUrlModel(
    val type: Int? = null,
    val listUrl: String,
    val url: String,
    val typeTitle: String,
    val queryFollow: QueryFollow,
    val path: String? = null,
    val addUrl: String? = null,
    val updateUrl: String? = null,
    val receivablesUrl: String?=null
)

/*
 * Holds one page of a paged network response: the item list plus optional paging counters and
 * flags, each defaulting to null when absent.
 */
package cn.valbevik.crm.core.model.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class NetworkPageData<T>(
    val hasSeat: Int? = null,
    val extraData: ExtraData? = null,
    val firstPage: Boolean? = null,
    val hitCount: Boolean? = null,
    val lastPage: Boolean? = null,
    @Contextual
    val list: List<T>,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val totalPage: Int? = null,
    val totalRow: Int? = null
)

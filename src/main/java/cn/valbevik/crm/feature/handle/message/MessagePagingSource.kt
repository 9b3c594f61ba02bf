/*
 * Supplies Paging 3 with pages of CRM message items. Each load copies the base request with the
 * page number and calls the leads or customer endpoint of HandleApi, chosen by crmWorkType. It
 * then maps the response to a Page or an Error. Keys are 1-based page numbers, and an empty list
 * ends forward paging. getRefreshKey recovers the page nearest the scroll anchor, so a refresh
 * reloads around the visible position.
 */
package cn.valbevik.crm.feature.handle.message

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.http.api.HandleApi
import cn.valbevik.crm.http.request.CrmMessageReq

class MessagePagingSource(
    private val handleApi: HandleApi,
    private val crmWorkType: String,
    private val listReq: CrmMessageReq
) : PagingSource<Int, CrmListItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CrmListItem> {
        return try {
            // The initial load has no key, so paging starts at page 1.
            val currentPage = params.key ?: 1
            val req = listReq.copy(
                page = currentPage,
            )
            // An unknown crmWorkType throws here; the catch below turns it into LoadResult.Error
            // instead of a crash.
            val networkState = when(crmWorkType){
                "leads" -> handleApi.crmMessageLeads(req)
                "customer" -> handleApi.crmMessageCustomer(req)
                else -> throw IllegalArgumentException("系统错误，请联系客服！")
            }
            // Both a non-zero code and a missing list are treated as a failed load.
            if (networkState.code == 0 && networkState.data?.list != null) {
                LoadResult.Page(
                    data = networkState.data!!.list,
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    nextKey = if (networkState.data!!.list.isEmpty()) null else currentPage + 1
                )
            } else {
                LoadResult.Error(Throwable("加载失败"))
            }
        } catch (e: Exception) {
            // Network or parsing exceptions become an Error result, which Paging exposes as load
            // state and can retry.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CrmListItem>): Int? {
        // The key is the nearest page's prevKey + 1, or nextKey - 1 on the first page: prevKey 2
        // gives 3, and page 1 with nextKey 2 gives 1. With no anchor it is null, and load falls
        // back to page 1.
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1)
                ?: page?.nextKey?.minus(1)
        }
    }
}

/*
 * Loads approval lists one page at a time for the Paging library, with 1-based page numbers as
 * keys. load copies the stored request with the requested page and calls the approval API.
 * getRefreshKey picks the page nearest the scroll position when the list is refreshed. Unknown
 * work types and failed responses become LoadResult.Error rather than escaping.
 */
package cn.valbevik.crm.feature.handle.approval

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.valbevik.crm.core.model.handle.ApprovalModel
import cn.valbevik.crm.core.model.response.NetworkPageData
import cn.valbevik.crm.core.model.response.NetworkResponse
import cn.valbevik.crm.http.api.HandleApi
import cn.valbevik.crm.http.request.ApprovalReq

class ApprovalPagingSource(
    private val handleApi: HandleApi,
    private val crmWorkType: String,
    private val listReq: ApprovalReq
) : PagingSource<Int, ApprovalModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ApprovalModel> {
        return try {
            // The first load has no key, so it starts at page 1.
            val page = params.key ?: 1
            val response: NetworkResponse<NetworkPageData<ApprovalModel>>
            // The four accepted work types all send the same request. Any other value throws, and
            // the catch below turns that into an error result.
            when (crmWorkType) {
                "receivables" -> response = handleApi.getNewApprove(listReq.copy(page = page))
                "contract" -> response = handleApi.getNewApprove(listReq.copy(page = page))
                "work" -> response = handleApi.getNewApprove(listReq.copy(page = page))
                "invoice" -> response = handleApi.getNewApprove(listReq.copy(page = page))
                else -> throw IllegalArgumentException("系统错误，请联系客服！")
            }
            if (response.code == 0 && response.data != null && response.data?.list != null) {
                val list = response.data?.list!!
                // For example, page 3 with items gives prevKey 2 and nextKey 4. An empty page sets
                // nextKey to null, which stops forward loading.
                return LoadResult.Page(
                    data = list,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (list.isNotEmpty()) page + 1 else null
                )
            }
            // Reached when the code is nonzero or the data or its list is null.
            LoadResult.Error(Throwable("加载失败"))
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ApprovalModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            // Rebuilds the anchor's page number from a neighbour's key: a prevKey of 2 gives 3.
            // With no prevKey, a nextKey of 2 gives 1.
            closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
        }
    }
}

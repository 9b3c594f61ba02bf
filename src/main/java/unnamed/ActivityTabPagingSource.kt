/*
 * Loads activity items page by page from the CRM activity-list API. Each load copies the stored
 * request with the page number, starting at 1; a zero code with a non-null list yields a page,
 * while any other response or a thrown exception yields an error.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ActivityReq

class ActivityTabPagingSource(
    private val apiService: CrmApi, private val activityReq: ActivityReq
) : PagingSource<Int, ActivityItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ActivityItem> {
        return try {
            val page = params.key ?: 1
            val response = apiService.getCrmActivityList(activityReq.copy(page = page))
            if (response.code == 0 && response.data?.list != null) {
                LoadResult.Page(
                    data = response.data.list, prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.data.list.isNotEmpty()) page + 1 else null
                )
            } else {
                LoadResult.Error(Throwable("加载失败"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ActivityItem>): Int? {
        // Recovers the anchor page's own key, e.g. prevKey 2 gives 3, or nextKey 4 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}

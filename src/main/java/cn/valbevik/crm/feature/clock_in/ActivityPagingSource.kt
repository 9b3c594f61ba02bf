/*
 * Loads activity records from CrmApi one page at a time for Jetpack Paging, starting at page 1 and
 * copying the stored request with each page number. A response code of 0 with a non-null list
 * becomes a page, and any other code, a null list or a thrown exception becomes an error result.
 */
package cn.valbevik.crm.feature.clock_in

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.valbevik.crm.core.model.clock_in.ActivityItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ActivityReq

class ActivityPagingSource(private val apiService: CrmApi, private val activityReq: ActivityReq) :
    PagingSource<Int, ActivityItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ActivityItem> {
        return try {
            // 默认起始页码

            val page = params.key ?: 1

            // 获取当前页的数据
            val req = activityReq.copy(page = page)

            val response = apiService.getCrmActivityList(req)

            if (response.code == 0) {
                val activityItems = response.data?.list

                if (activityItems != null) {

                    // Paging ends at the first empty page; for example, page 3 with items gives
                    // prevKey 2 and nextKey 4.
                    LoadResult.Page(
                        data = activityItems,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (activityItems.isEmpty()) null else page + 1


                    )
                } else {
                    // 处理失败情况
                    LoadResult.Error(Throwable("数据为空"))
                }
            } else {
                LoadResult.Error(Throwable("加载失败"))
            }
        } catch (e: Exception) {
            // Exceptions from the request are returned as an error result instead of being thrown
            // out of load.
            LoadResult.Error(e)
        }
    }

    /**
     * Takes the page nearest the anchor and works back to its own key: a page with prevKey 2
     * refreshes at 3, and page 1, whose prevKey is null, uses nextKey 2 minus one.
     */
    override fun getRefreshKey(state: PagingState<Int, ActivityItem>): Int? {
        // 返回一个适当的刷新键用于分页刷新
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}

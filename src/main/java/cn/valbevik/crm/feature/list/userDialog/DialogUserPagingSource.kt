/*
 * Loads users page by page for the paging library by calling UserApi.listUser with the stored
 * request, changing only its page number to the requested key. Keys are page numbers that start at
 * 1, and an empty page stops forward loading.
 */
package cn.valbevik.crm.feature.list.userDialog

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.valbevik.crm.core.model.user.User
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.UserList

class DialogUserPagingSource(private val userReq: UserList) :
    PagingSource<Int, User>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        try {
            // Start refresh at page 1 if undefined.
            val nextPageNum = params.key ?: 1
            // The copy keeps every other filter in userReq and overrides only page, so pageNum
            // stays as it was given.
            val userResp = UserApi.listUser(userReq.copy(page = nextPageNum))
            userResp.data?.list?.let {
                // For example, key null gives page 1 with prevKey null and, if it has rows,
                // nextKey 2.
                return LoadResult.Page(
                    data = it,
                    prevKey = if (nextPageNum == 1) null else nextPageNum - 1,
                    nextKey = if (it.isNotEmpty()) nextPageNum + 1 else null
                )
            }
            // Reached when the response has no data or no list, which is reported as a load error
            // rather than as an empty page.
            return LoadResult.Error(Throwable("加载失败"))
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        // Derive the refresh key from the page closest to the anchor position.
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // A refresh restarts on the anchor page itself: a prevKey of 2 gives 3, and otherwise a
        // nextKey of 4 gives 3.
        anchorPage?.prevKey?.let { return it + 1 }
        anchorPage?.nextKey?.let { return it - 1 }
        return null
    }
}

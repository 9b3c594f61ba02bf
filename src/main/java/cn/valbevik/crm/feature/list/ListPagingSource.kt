/*
 * Feeds CRM list items to the Paging library by calling one of several list endpoints, chosen by
 * the crmType string. The same base request is reused, with only its page number replaced on each
 * load. load turns a successful response into a page whose keys are the neighbouring page numbers.
 * getRefreshKey picks which page to reload around the current scroll anchor.
 */
package cn.valbevik.crm.feature.list

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.valbevik.crm.core.model.crm.listitem.CrmListItem
import cn.valbevik.crm.http.api.CrmApi
import cn.valbevik.crm.http.request.ListReq

class ListPagingSource(
    private val crmApi: CrmApi,
    private val crmType: String,
    private val listReq: ListReq,
    private val listUrl: String
) : PagingSource<Int, CrmListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CrmListItem> {
        // An unsupported crmType throws inside this try, so it comes back as LoadResult.Error
        // rather than crashing the pager.
        return try {
            // 获取当前页码，如果为空则默认为第一页
            val currentPage = params.key ?: 1

            // 重置分页参数
            val updatedListReq = listReq.copy(page = currentPage)

            // 执行网络请求
            val networkResponse = when (crmType) {
                "receivables" -> crmApi.getReceivableList(listUrl, updatedListReq)
                "opportunity" -> crmApi.getBusinessList(listUrl, updatedListReq)
                "products" -> crmApi.getProductList(listUrl, updatedListReq)
                "contacts" -> crmApi.getContactList(listUrl, updatedListReq)
                "contract" -> crmApi.getContractList(listUrl, updatedListReq)
                "seas" -> crmApi.getSeasList(listUrl, updatedListReq)
                "leads" -> crmApi.getLeadsList(listUrl, updatedListReq)
                "customer" -> crmApi.getCustomerList(listUrl, updatedListReq)
                "invoice" -> crmApi.getInvoiceList(listUrl, updatedListReq)
                else -> throw IllegalArgumentException("系统错误，请联系客服！")
            }

            // The response needs both code 0 and a non-null list; any other case is reported as an
            // error, not as an empty end of list.
            if (networkResponse.code == 0 && networkResponse.data?.list != null) {
                // 解析返回的列表数据
                val list = networkResponse.data.list
                // Only an empty page stops appending: page 3 with items gives nextKey 4, while an
                // empty page 3 gives null.
                val nextKey = if (list.isEmpty()) null else currentPage + 1
                // Page numbering starts at 1, so only the first page has no earlier page to
                // prepend.
                val prevKey = if (currentPage == 1) null else currentPage - 1

                // 返回加载结果
                LoadResult.Page(
                    data = list,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } else {
                LoadResult.Error(Throwable("加载失败"))
            }
        } catch (e: Exception) {
            // 捕获异常并返回错误状态
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CrmListItem>): Int? {
        // 获取当前锚点位置
        val anchorPosition = state.anchorPosition ?: return null
        // With a prevKey of 2, the refresh key is 3; for the first page prevKey is null, so a
        // nextKey of 2 minus 1 gives 1.
        return state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }
}

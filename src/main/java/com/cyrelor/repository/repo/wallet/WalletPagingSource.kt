/*
 * Loads withdrawal records for Paging 3, using integer page numbers that start at 1 as keys. load
 * sends page and page_size to getWithdrawList and turns the response into a Page with neighbouring
 * keys. Any exception becomes LoadResult.Error. getRefreshKey picks the page nearest the scroll
 * anchor on refresh.
 */
package com.cyrelor.repository.repo.wallet

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.cyrelor.repository.network.api.model.user.WithdrawRecord
import com.cyrelor.repository.network.api.service.UserService

/**
 * 钱包分页数据源：提供钱包提现记录
 *
 * 功能说明：
 * 1. 分页加载用户的钱包提现记录
 * 2. 支持刷新和加载更多
 */
class WalletPagingSource(private val service: UserService) :
    PagingSource<Int, WithdrawRecord>() {

    // Page size of the first load; later loads reuse it so page numbers map to the same offsets.
    private var fixedPageSize: Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WithdrawRecord> {
        return try {
            // 当前页码，第一次加载时为1
            val page = params.key ?: 1
            // Paging's first load may ask for more than later loads. With a first load size of 60,
            // page 2 also asks for 60 and covers records 61 to 120.
            val pageSize = fixedPageSize ?: params.loadSize.also { fixedPageSize = it }

            // 网络请求
            val response = service.getWithdrawList(
                mapOf(
                    "page" to page,
                    "page_size" to pageSize
                )
            )

            // 响应数据
            val data = response.data
            val list = data?.list ?: emptyList()
            // A null data body gives an empty page with no nextKey, so loading stops.
            val hasMore = data != null && data.hasMore()

            LoadResult.Page(
                data = list,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (hasMore) page + 1 else null
            )
        } catch (e: Exception) {
            // Catching here keeps failures inside the paging state instead of letting them escape
            // the load call.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, WithdrawRecord>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Page 3 has prevKey 2, so this yields 3. Page 1 has no prevKey, so its nextKey 2
            // minus 1 yields 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}

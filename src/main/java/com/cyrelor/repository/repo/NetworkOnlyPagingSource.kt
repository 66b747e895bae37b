/*
 * Loads pages from the network only: pageRequest fetches one numbered page, starting at 1, and
 * successCall receives its items before Paging gets them. The size used on the first load is kept
 * for every later page. The next key follows the reported total when it is positive, and otherwise
 * depends on whether the page came back full.
 */
package com.cyrelor.repository.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData

class NetworkOnlyPagingSource<T : Any>(
    private val onlyFirstPage: Boolean = false,
    private val pageRequest: suspend (page: Int, pageSize: Int) -> ApiResponse<PageData<T>>,
    private val successCall: suspend (data: List<T>) -> Unit = {}
) : PagingSource<Int, T>() {

    /**
     * For callers that pass only the page request, as a trailing lambda.
     */
    constructor(pageRequest: suspend (page: Int, pageSize: Int) -> ApiResponse<PageData<T>>) : this(false, pageRequest)

    // Size of the first request, reused for every later page so page numbers stay aligned.
    private var pageSize: Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            val pageNumber = params.key ?: 1
            // Later loads reuse the first loadSize, so page n always covers items (n-1)*size+1 to
            // n*size.
            val size = pageSize ?: params.loadSize.also { pageSize = it }
            val response = pageRequest(pageNumber, size)
            if (!response.isSuccessful())
                return LoadResult.Error(BusinessException(response.code, response.msg))
            // A successful reply without data ends paging with an empty page.
            val data = response.data ?: return LoadResult.Page(emptyList(), null, null)
            val dataList = response.data?.list ?: emptyList()
            successCall(dataList)
            LoadResult.Page(
                data = dataList,
                prevKey = if (pageNumber > 1) pageNumber - 1 else null,
                nextKey = when {
                    onlyFirstPage -> null
                    dataList.isEmpty() -> null
                    data.total > 0 -> {
                        // Items loaded so far: page 3 of size 20 with 20 items gives 60, so with a
                        // total of 60 there is no page 4.
                        val nextCount = (pageNumber - 1) * size + dataList.size
                        if (nextCount < data.total) pageNumber + 1 else null
                    }

                    else -> if (dataList.size >= size) pageNumber + 1 else null
                }
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // Reloads the anchor's own page, derived from whichever neighbour key exists.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

}

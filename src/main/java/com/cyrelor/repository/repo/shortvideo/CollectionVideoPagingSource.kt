/*
 * Loads short-video items for a Paging pager by calling the injected pageRequest function with a
 * 1-based page number and the pager's load size. The first page also reports the response's total
 * count through onTotalExtracted. Each page's next key comes from hasMore, so paging only moves
 * forward.
 */
package com.cyrelor.repository.repo.shortvideo

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

/**
 * 合集视频分页数据源
 * 
 * 特点：
 * - 初始页需要从响应中获取 total 字段并通过回调传出
 * - 使用 hasMore 字段判断是否还有更多数据
 */
internal class CollectionVideoPagingSource(
    private val pageRequest: suspend (page: Int, pageSize: Int) -> ApiResponse<PageData<ShortVideoListItem>>,
    private val onTotalExtracted: (Int) -> Unit
) : PagingSource<Int, ShortVideoListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShortVideoListItem> {
        return try {
            // A null key means the pager's first load, which starts at page 1; a refresh may
            // instead pass the key computed by getRefreshKey.
            val pageNum = params.key ?: 1
            val response = pageRequest(pageNum, params.loadSize)
            
            // A failed response becomes an error holding the server code and message. A successful
            // response with null data ends the list with an empty page.
            if (response.isSuccessful()) {
                val data = response.data
                if (data == null) {
                    LoadResult.Page(emptyList(), null, null)
                } else {
                    // 提取 total
                    if (pageNum == 1) {
                        // This runs only when page 1 is loaded, so a refresh that resumes at a
                        // later key does not report the total again.
                        onTotalExtracted(data.total)
                    }
                    
                    LoadResult.Page(
                        data = response.data?.list ?: emptyList(),
                        prevKey = null,                 // 不处理向上滚动（往回翻页）
                        nextKey = if (data.hasMore()) pageNum + 1 else null
                    )
                }
            } else {
                LoadResult.Error(BusinessException(response.code, response.msg))
            }
        } catch (e: Exception) {
            // Exceptions thrown by pageRequest are returned as an error result rather than
            // rethrown.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ShortVideoListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null here, so this resolves to the anchor page's nextKey minus 1;
            // a page with nextKey 4 refreshes from page 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}

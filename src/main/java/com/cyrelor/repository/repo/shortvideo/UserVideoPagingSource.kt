/*
 * Loads a user's short videos for a Paging pager through the injected pageRequest function, using
 * 1-based page numbers. The first load may ask for more than pageSize items, so its next key is
 * derived from how many pageSize-sized pages the returned list covers. Later loads ask for exactly
 * pageSize and step by one. Page 1 also passes the response total to onTotalExtracted, and hasMore
 * decides when paging stops.
 */
package com.cyrelor.repository.repo.shortvideo

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

/**
 * 用户视频分页数据源
 * 
 * 特点：
 * - 初始页需要从响应中获取 total 字段并通过回调传出
 * - 第一页根据返回条数和 pageSize 计算下一页页码
 */
internal class UserVideoPagingSource(
    private val pageRequest: suspend (page: Int, pageSize: Int) -> ApiResponse<PageData<ShortVideoListItem>>,
    private val onTotalExtracted: (Int) -> Unit,
    private val pageSize: Int = ShortVideoRepository.USER_VIDEO_PAGE_SIZE
) : PagingSource<Int, ShortVideoListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShortVideoListItem> {
        return try {
            val pageNum = params.key ?: 1
            // Page 1 uses loadSize, which can exceed pageSize on the initial load. Other pages use
            // pageSize so the page number maps to the right offset, matching the next-key math below.
            val response = pageRequest(pageNum, if (pageNum == 1) params.loadSize else pageSize)
            
            if (response.isSuccessful()) {
                val data = response.data
                // A successful response with null data ends the list with an empty page and no
                // keys.
                if (data == null) {
                    LoadResult.Page(emptyList(), null, null)
                } else {
                    // 提取 total
                    if (pageNum == 1) {
                        // The callback fires only for page 1, including a refresh that restarts
                        // there.
                        onTotalExtracted(data.total)
                    }

                    val list = response.data?.list ?: emptyList()
                    
                    // 计算下一页 key，使用 hasMore 判断是否还有更多数据
                    val nextKey = if (!data.hasMore()) {
                        null  // 没有更多数据
                    } else if (pageNum == 1) {
                        // 第一页可能返回多页的数据：下一页页码 = ((size + pageSize - 1) / pageSize) + 1
                        // 例如：size=98, pageSize=10 -> ((98 + 10 - 1) / 10) + 1 = 11
                        val endPage = (list.size + pageSize - 1) / pageSize + 1
                        // A short first page of 7 items with pageSize 10 gives (7 + 9) / 10 + 1 =
                        // 2, the same as stepping by one.
                        endPage
                    } else {
                        // 后续页：直接 +1
                        pageNum + 1
                    }
                    
                    LoadResult.Page(
                        data = list,
                        prevKey = null,                 // 不处理向上滚动（往回翻页）
                        nextKey = nextKey
                    )
                }
            } else {
                // A failed response becomes an error holding the server code and message.
                LoadResult.Error(BusinessException(response.code, response.msg))
            }
        } catch (e: Exception) {
            // Exceptions thrown by pageRequest are caught and returned as an error result.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ShortVideoListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null, so the result is the anchor page's nextKey minus 1; a page
            // with nextKey 5 refreshes from page 4, and a last page (null nextKey) gives null,
            // which restarts at page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}

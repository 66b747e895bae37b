/*
 * Turns each page from the pager into unified wrapper items and hands it to the activity's
 * adapter.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.View
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.map
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * 收集分页数据
 */
internal suspend fun ShortVideoActivity.collectPagingData(pager: Pager<Int, ShortVideoListItem>) {
    // Each fetched item becomes a ShortVideoItem, and the upcast lets the adapter take the shared
    // wrapper type. collectLatest drops work on an older PagingData once a newer one arrives.
    pager.flow
        .map { pagingData ->
            pagingData.map { videoItem ->
                // 直接使用视频项，不插入广告
                UnifiedVideoItemWrapper.ShortVideoItem(videoItem)
            } as PagingData<UnifiedVideoItemWrapper>
        }
        .collectLatest { pagingData ->
            LOG.d("ShortVideoActivity", "分页数据加载完成")
            // The pager is hidden only while an initial video id is set and it has been neither
            // positioned nor shown yet.
            if (initialVideoId != null && !hasPositionedInitialTarget && !isShowingInitialVideo) {
                binding.viewPager.visibility = View.INVISIBLE
            }
            // Marked before submitting, so the flag is already true for code that runs during
            // submission.
            hasSubmittedRealPagingData = true
            adapter.submitData(pagingData)
        }
}

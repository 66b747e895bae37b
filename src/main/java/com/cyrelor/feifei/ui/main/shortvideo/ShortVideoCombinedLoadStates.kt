/*
 * Handles the Paging refresh state of the short-video adapter. While loading, it only logs. On
 * error, it keeps a preset initial video on screen or shows the empty state. On success, it
 * republishes follow status for each loaded item and syncs the play list. If the activity is
 * resumed, it then posts applyInitialPosition, which picks the target page, moves the pager there
 * without animation, and starts playback itself when the page does not change. Activity fields
 * such as needSeekPosition, seekOnStart, forceSeekOnNextRealListMs and hasPositionedInitialTarget
 * carry seek intent between calls and are cleared once used.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.utils.LOG

internal suspend fun ShortVideoActivity.handleCombinedLoadStates(loadStates: CombinedLoadStates) {
    when (val refreshState = loadStates.refresh) {
        is LoadState.Loading -> {
            LOG.d("ShortVideoActivity", "数据加载中...")
        }
        is LoadState.NotLoading -> {
            // While an initialVideoItem exists and hasSubmittedRealPagingData is still false, this
            // refresh is skipped, so positioning waits for a later refresh after that flag is set.
            if (!hasSubmittedRealPagingData && initialVideoItem != null) {
                LOG.d("ShortVideoActivity", "\u00e4\u00b8\u00b4\u00e6\u2014\u00b6\u00e8\u00a7\u2020\u00e9\u00a2\u2018\u00e5\u008d\u00a0\u00e4\u00bd\u008d\u00e6\u2022\u00b0\u00e6\u008d\u00ae\u00e5\u0160\u00a0\u00e8\u00bd\u00bd\u00e5\u00ae\u0152\u00e6\u02c6\u0090\u00ef\u00bc\u0152\u00e7\u00ad\u2030\u00e5\u00be\u2026\u00e7\u0153\u0178\u00e5\u00ae\u017e\u00e5\u0090\u02c6\u00e9\u203a\u2020\u00e6\u2022\u00b0\u00e6\u008d\u00ae")
                return
            }

            val itemCount = adapter.itemCount
            // The flag is captured before it is cleared, so the posted positioning still knows
            // whether the initial video was on screen when this refresh finished.
            val wasShowingInitial = isShowingInitialVideo
            isShowingInitialVideo = false

            LOG.d(
                "ShortVideoActivity",
                "数据加载完成: itemCount=$itemCount, initialVideoId=$initialVideoId, seekOnStart=$seekOnStart"
            )

            // Each ShortVideoItem in the snapshot pushes its userId and isFollowed to
            // followStatusManager; other wrapper types are skipped.
            val adapterItems = adapter.snapshot().items
            adapterItems.forEach { item ->
                if (item is UnifiedVideoItemWrapper.ShortVideoItem) {
                    val videoItem = item.uiData
                    followStatusManager.notifyFollowStatusChange(videoItem.userId, videoItem.isFollowed)
                }
            }

            syncPlayListToManager()

            // Positioning runs only when resumed, posted to a later main-thread pass with the
            // itemCount and wasShowingInitial captured above; otherwise no positioning happens for
            // this refresh.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                binding.viewPager.post {
                    applyInitialPosition(itemCount, wasShowingInitial)
                }
            }
        }
        is LoadState.Error -> {
            val error = refreshState.error
            LOG.e("ShortVideoActivity", "数据加载失败", error)
            // When the initial video is still the one shown, a failed list load keeps it playable:
            // it is re-shown only if the adapter is empty, the pager stays visible and a toast
            // reports the failure.
            if (initialVideoItem != null && isShowingInitialVideo) {
                if (adapter.itemCount == 0) {
                    showInitialVideoImmediately()
                }
                binding.layoutEmpty.visibility = View.GONE
                binding.viewPager.visibility = View.VISIBLE
                Toast.makeText(this, "视频列表加载失败，继续播放当前视频", Toast.LENGTH_SHORT).show()
            } else if (adapter.itemCount == 0) {
                showEmptyState()
            }
        }
    }
}

private fun ShortVideoActivity.applyInitialPosition(itemCount: Int, wasShowingInitial: Boolean) {
    // An empty list falls back to the initial video if it was showing, otherwise to the empty
    // state.
    if (itemCount <= 0) {
        LOG.w("ShortVideoActivity", "数据为空，显示空状态")
        if (wasShowingInitial) {
            showInitialVideoImmediately()
        } else {
            showEmptyState()
        }
        return
    }

    binding.layoutEmpty.visibility = View.GONE

    // Example: with no initialVideoId, initialPosition 3 and itemCount 10 give 3, while
    // initialPosition 0 or 10 gives 0; an id's lookup result is used as is, and a negative value
    // is treated as not found below.
    val targetPosition = when {
        initialVideoId != null -> findVideoPositionById(initialVideoId!!)
        initialPosition > 0 && initialPosition < itemCount -> initialPosition
        else -> 0
    }
    
    LOG.d("ShortVideoActivity", "查找目标位置: initialVideoId=$initialVideoId, targetPosition=$targetPosition")
    
    // A missing target id keeps the initial video on screen instead of jumping to page 0.
    if (initialVideoId != null && targetPosition < 0 && wasShowingInitial) {
        showInitialVideoImmediately()
        return
    }

    // 只有在 initialVideoId 不为 null 时才设置 needSeekPosition
    // 如果 targetPosition 有效，使用它；如果 initialVideoId 存在但未找到，使用第一个视频
    if (initialVideoId != null && targetPosition >= 0) {
        needSeekPosition = targetPosition
        LOG.d("ShortVideoActivity", "设置 needSeekPosition=$targetPosition, seekOnStart=$seekOnStart")
    } else if (initialVideoId != null && targetPosition < 0) {
        // initialVideoId 存在但未找到，使用第一个视频（position 0）
        LOG.w("ShortVideoActivity", "未找到目标视频 initialVideoId=$initialVideoId，将使用第一个视频")
    }
    // 如果 initialVideoId 为 null，不设置 needSeekPosition

    waitingForTargetPosition = false

    // An out-of-range target, such as -1 from a missing id, is clamped to page 0.
    val targetPos = if (targetPosition in 0 until itemCount) targetPosition else 0
    val hasForceSeek = forceSeekOnNextRealListMs > 0L
    val seekValue = if (hasForceSeek) {
        forceSeekOnNextRealListMs
    } else {
        seekOnStart
    }
    val currentPosition = binding.viewPager.currentItem
    // This is true only on the first positioning with an initialVideoId, because
    // hasPositionedInitialTarget is set right after setCurrentItem.
    val hasManualSeek = initialVideoId != null && !hasPositionedInitialTarget
    val playerAlreadyPlayingTarget =
        wasShowingInitial && playerManager.getCurrentPosition() == targetPos && playerManager.isPlaying()
    val shouldManualStart =
        hasManualSeek && targetPos == currentPosition && !playerAlreadyPlayingTarget

    // A pending forced seek is consumed once: it is cleared and moved into seekOnStart, and
    // needSeekPosition is re-pointed at targetPos.
    if (hasForceSeek) {
        forceSeekOnNextRealListMs = 0L
        needSeekPosition = targetPos
        seekOnStart = seekValue
    }

    // If the player is already playing this page from the initial-video phase, nothing restarts;
    // only currentPlayingPosition is synced.
    if (playerAlreadyPlayingTarget) {
        currentPlayingPosition = targetPos
    }

    binding.viewPager.setCurrentItem(targetPos, false)
    hasPositionedInitialTarget = true
    binding.viewPager.visibility = View.VISIBLE

    if (shouldManualStart) {
        // Example: a forced 5000 ms seeks to 5000, and seekOnStart 3000 with needSeekPosition
        // equal to targetPos seeks to 3000; any other case starts at 0.
        val shouldSeek = hasForceSeek || targetPos == needSeekPosition
        val initialSeek = if (shouldSeek && seekValue > 0L) seekValue else 0L
        // No page change follows, so the page's title, comment target and position are set here.
        currentPlayingPosition = targetPos
        (adapter.snapshot().items.getOrNull(targetPos) as? UnifiedVideoItemWrapper.ShortVideoItem)?.uiData?.let { videoCommentViewModel.videoId = it.id; updateTopTitle(it) }
        binding.viewPager.post {
            playWhenHolderReady(targetPos, initialSeek)
            if (initialSeek > 0) {
                seekOnStart = 0L
            }
        }
    }

    LOG.d(
        "ShortVideoActivity",
        "数据加载完成：目标位置: $targetPosition, 当前位置: $currentPosition, seekOnStart=$seekOnStart"
    )

    if (hasForceSeek) {
        LOG.d(
            "ShortVideoActivity",
            "\u00e7\u0153\u0178\u00e5\u00ae\u017e\u00e5\u0090\u02c6\u00e9\u203a\u2020\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e5\u00b7\u00b2\u00e5\u0160\u00a0\u00e8\u00bd\u00bd\u00ef\u00bc\u0152\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e4\u00bc\u00a0\u00e5\u2026\u00a5\u00e8\u00bf\u203a\u00e5\u00ba\u00a6\u00e9\u2021\u008d\u00e6\u2013\u00b0\u00e6\u2019\u00ad\u00e6\u201d\u00be: position=$targetPos, seek=$seekValue"
        )
        // On an unchanged page that was not started above, a forced seek plays at seekValue here,
        // and the return skips the generic start below.
        if (!shouldManualStart && !playerAlreadyPlayingTarget && targetPos == currentPosition) {
            playPosition(targetPos, seekValue)
            seekOnStart = 0L
        }
        return
    }

    if (!shouldManualStart && !playerAlreadyPlayingTarget && targetPos == currentPosition) {
        LOG.d("ShortVideoActivity", "位置未变化，手动触发播放: position=$targetPosition")
        val seekValue = seekOnStart
        // A seek applies only when needSeekPosition is set, matches targetPos and seekOnStart is
        // positive; the values are captured before posting, and seekOnStart is cleared after a
        // seeked start.
        val needSeek = needSeekPosition >= 0 && targetPos == needSeekPosition && seekValue > 0L
        LOG.d(
            "ShortVideoActivity",
            "手动播放判断: needSeekPosition=$needSeekPosition, seekValue=$seekValue, needSeek=$needSeek"
        )
        binding.viewPager.post {
            if (needSeek) {
                LOG.d("ShortVideoActivity", "手动播放并 seek: position=$targetPosition, seekTo=$seekValue")
                playPosition(targetPos, seekValue)
                seekOnStart = 0L
            } else {
                LOG.d("ShortVideoActivity", "手动播放: position=$targetPosition")
                playPosition(targetPos)
            }
        }
    }
}

package com.cyrelor.feifei.ui.shortdrama

/*
 * The steps startSwipePlayerJobs and observeShortDramaMode call, joined to the pieces split out of
 * SwipePlayerActivity for them.
 */
internal suspend fun SwipePlayerActivity.observeSwipeStateChanges() = CommentCountObserver(this).observe()

internal suspend fun SwipePlayerActivity.applyShortDramaMode(enabled: Boolean) = ViewPagerRefresher(this)(enabled)

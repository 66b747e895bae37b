package com.cyrelor.feifei.ui.main.shortdrama

import kotlinx.coroutines.coroutineScope

/**
 * Collects what the short-drama tab shows besides the list: comment counts, the only-short-drama
 * mode, the reward ad id and the selected main tab, and fetches the initial watch task. Suspends
 * until the calling scope is cancelled.
 */
internal suspend fun ShortDramaViewModel.collectShortDramaState(fragment: ShortDramaFragment) = coroutineScope {
    observeDataJobs(
        fragment,
        { fragment.observeCommentCount() },
        { fragment.observeOnlyShortDramaMode() },
        { fragment.observeRewardAdId() },
        { fragment.onButtonState() }
    )
}

/**
 * Playback follows whether the short-drama tab is the selected one; the manager pauses or resumes
 * itself when its page visibility changes.
 */
private fun ShortDramaFragment.onButtonState() {
    manager.isPageVisible = mainViewModel.isCurrentTab("short_drama")
}

/*
 * Starts four activity tasks as sibling coroutines in the given scope, so they run concurrently
 * and stop when the scope is cancelled.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.startSwipePlayerJobs(activity: SwipePlayerActivity) {
    // Each launch is separate because each collector suspends until its flow completes, and
    // running them in sequence would hold up the later ones.
    launch { activity.observeSwipeStateChanges() }
    launch { activity.observeShortDramaMode() }
    launch { activity.observeRewardAdIds() }
    launch { activity.fetchInitialWatchTask() }
}

package com.cyrelor.feifei.ui.userprofile

import androidx.paging.CombinedLoadStates

/*
 * The numbered parts that launchObserveData starts, each joined to the collector split out of
 * UserProfileActivity for it.
 */
internal suspend fun UserProfileActivity.observeDataPart1() = UserProfileInfoCollector(this).collect()

internal suspend fun UserProfileActivity.observeDataPart2() = VideoPagerCollector(this).collect()

internal suspend fun UserProfileActivity.observeDataPart3() = VideoTotalCountCollector(this).collect()

internal suspend fun UserProfileActivity.observeDataPart4() = OrderTypeCollector(this).collect()

internal suspend fun UserProfileActivity.observeDataPart5() = observeVideoLoadStates()

internal suspend fun UserProfileActivity.observeDataPart6() = observeFollowStatusChanges()

/** The append state is the key the paging load-state log is keyed on. */
internal val VideoLoadStateKeySelector = AppendLoadStateSelector

internal fun loadStateAction(): suspend (CombinedLoadStates) -> Unit = ::logAppendLoadState

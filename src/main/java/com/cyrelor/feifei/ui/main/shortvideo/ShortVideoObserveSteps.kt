package com.cyrelor.feifei.ui.main.shortvideo

/*
 * The numbered steps that observeOnViewCreated (fragment) and ShortVideoDataObserver (activity)
 * launch side by side; each one starts the named collector of this folder.
 */

/** 首屏视频列表 */
internal suspend fun ShortVideoFragment.observeStep1() = collectNewVideoList(this)

/** 全局关注状态 */
internal suspend fun ShortVideoFragment.observeStep2() = collectFollowStatus(this)

/** 只看短剧模式 */
internal suspend fun ShortVideoFragment.observeStep3() = collectOnlyDramaMode(this)

/** 初始观看任务 */
internal fun ShortVideoFragment.observeStep4() = fetchInitialWatchTask(this)

/** 分页加载状态 */
internal suspend fun observeSection2(activity: ShortVideoActivity) = activity.collectLoadStates()

/** 全局关注状态 */
internal suspend fun observeSection3(activity: ShortVideoActivity) = activity.observeFollowStatusChanges()

/** 只看短剧模式 */
internal suspend fun observeSection4(activity: ShortVideoActivity) = activity.observeOnlyShortDramaMode()

/** 初始观看任务 */
internal fun observeSection5(activity: ShortVideoActivity) = activity.fetchInitialWatchTask()

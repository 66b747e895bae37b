/*
 * Starts playback only once, the first time the loaded video count is exactly 1.
 */
package com.cyrelor.feifei.ui.main.shortdrama

/**
 * 处理视频数量变化
 */
private fun ShortDramaFragment.onLoadedCount(newCount: Int) {
    // 首次加载且数量为1时，播放当前位置的视频
    if (newCount == 1 && isFirstLoad) {
        playVideoAt(currentPlayingPosition)
        isFirstLoad = false
    }
}

package com.cyrelor.feifei.duration

/**
 * 各种广告播放时长统计
 * */
data class AdDuration(
    val movieId: Int = 0,
    val section: Int = 0,
    val adType: Int = -1,
    val duration: Long = 0L
)

package com.cyrelor.feifei.duration

/**
 * 单次播放产出的时长事件上报载体。
 *
 * 说明：
 * - 由 `DurationTrackBuffer` 负责组装。
 */
data class DurationTrackPayload(
    // traceId：一次播放唯一标识
    val traceId: String,
    // movieId：电影 id
    val movieId: Int,
    // section：季/片段编号
    val section: Int,
    // userId：用户 id，未登录时为 0
    val userId: Int,
    // 本次播放的全部事件列表
    val events: List<DurationTrackEvent>
)

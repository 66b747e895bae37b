package com.cyrelor.repository.repo.duration

import com.cyrelor.repository.db.entities.MovieDurationEntity
import com.cyrelor.repository.network.Result

/**
 * 观看时长上报仓库接口
 */
interface DurationRepository {

    /**
     * 保存观看时长并检查是否需要自动提交
     *
     * @param sessionId 会话ID（播放会话ID）
     * @param sessionStartTime 会话开始时间（用于判断播放类型）
     * @param lastSavedDuration 上次保存时的时长
     * @param autoSubmitInterval 自动上报阈值（毫秒），默认60秒
     * @return 保存结果，包含是否成功、是否应停止会话等信息
     */
    suspend fun saveAndCheckAutoSubmit(
        sessionId: Long,
        sessionStartTime: Long,
        lastSavedDuration: Long,
        autoSubmitInterval: Long = 60_000L
    ): SaveDurationResult

    /** App 时长上报 */
    suspend fun sendAppDuration(duration: Long): Result<Any>

    /** 影片时长上报 */
    suspend fun sendMovieDuration(
        movieId: Int,
        section: Int,
        watchedDuration: Long,
        timestamp: Long?,
        reason: String?
    ): Result<*>

    /** 广告时长上报 */
    suspend fun sendAdAdDuration(
        adType: Int,
        movieId: Int,
        section: Int,
        duration: Long
    ): Result<Any>

    /** 获取所有待上报的影片观看记录 */
    suspend fun getUnsubmittedMovieDurations(): List<MovieDurationEntity>

    /** 标记影片观看记录为已提交 */
    suspend fun markMovieDurationAsSubmitted(id: Long)
}

package com.cyrelor.feifei.duration

import android.content.Context
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.db.entities.MovieDurationEntity
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.utils.LOG

/**
 * One watching session of a movie section, kept as a movie_duration row while it runs.
 *
 * start() inserts the active row, saveCurrentDuration() stores the time watched so far (and lets
 * the repository auto-submit long sessions, which continue in a new row), stop() completes the
 * row so MovieDurationSyncService sends it, and cancel() just stops tracking; the row it leaves
 * active is closed by the sync service as stale.
 */
class MovieDurationSession(
    val movieId: Int,
    val section: Int,
    private val durationRepository: DurationRepository,
    private val movieDurationDao: MovieDurationDao,
    private val context: Context,
    private val trackBuffer: DurationTrackBuffer,
) {
    companion object {
        private const val TAG = "MovieDurationSession"

        /** Sessions shorter than this are closed as submitted and never sent. */
        private const val MIN_DURATION_MS = 1000L
    }

    @Volatile
    var isActive: Boolean = false
        private set

    private var sessionId: Long? = null
    private var sessionStartTime: Long = 0L
    private var lastSavedDuration: Long = 0L

    suspend fun start() {
        val now = System.currentTimeMillis()
        try {
            val id = movieDurationDao.insert(
                MovieDurationEntity(
                    movieId = movieId,
                    section = section,
                    startTime = now,
                    clientStartTime = now,
                    lastResumeTime = now,
                )
            )
            sessionId = id
            sessionStartTime = now
            lastSavedDuration = 0L
            isActive = true
            trackBuffer.appendEvent(
                DurationTrackEvent(
                    ts = trackBuffer.formatTsReadable(now),
                    type = "DURATION_SESSION_START",
                    sessionId = id,
                )
            )
            LOG.d(TAG, "start movieId=$movieId, section=$section, sessionId=$id")
        } catch (e: Exception) {
            isActive = false
            trackBuffer.appendEvent(
                DurationTrackEvent(
                    ts = trackBuffer.formatTsReadable(now),
                    type = "DURATION_SESSION_START_FAILED",
                    errorType = e::class.java.simpleName,
                    errorMsg = e.message,
                )
            )
            LOG.e(TAG, "start failed movieId=$movieId, section=$section", e)
        }
    }

    suspend fun saveCurrentDuration() {
        val id = sessionId ?: return
        if (!isActive) return
        try {
            val result = durationRepository.saveAndCheckAutoSubmit(
                sessionId = id,
                sessionStartTime = sessionStartTime,
                lastSavedDuration = lastSavedDuration,
            )
            val newSessionId = result.newSessionId
            if (newSessionId != null) {
                // Auto-submitted: watching goes on in the new row.
                sessionId = newSessionId
                sessionStartTime = result.autoSubmitStartTime ?: System.currentTimeMillis()
                trackBuffer.appendEvent(
                    DurationTrackEvent(
                        ts = trackBuffer.formatTsReadable(),
                        type = "DURATION_AUTO_SUBMIT",
                        sessionId = newSessionId,
                    )
                )
            }
            lastSavedDuration = result.lastSavedDuration
            if (result.sessionStopped || !result.shouldContinue) {
                isActive = false
                trackBuffer.appendEvent(
                    DurationTrackEvent(
                        ts = trackBuffer.formatTsReadable(),
                        type = "DURATION_SAVE_STOPPED",
                        sessionId = sessionId,
                    )
                )
            }
        } catch (e: Exception) {
            LOG.e(TAG, "saveCurrentDuration failed sessionId=$id", e)
        }
    }

    suspend fun stop(reason: String?) {
        val id = sessionId
        isActive = false
        if (id == null) return
        val now = System.currentTimeMillis()
        try {
            val entity = movieDurationDao.getById(id)
            if (entity != null && !entity.isCompleted && !entity.isSubmitted) {
                val resumeTime = entity.lastResumeTime
                val duration = if (resumeTime != null) {
                    entity.accumulatedDuration + (now - resumeTime)
                } else {
                    entity.accumulatedDuration
                }
                if (duration < MIN_DURATION_MS) {
                    movieDurationDao.markShortDurationAsSubmittedIfActive(id, duration, now)
                } else {
                    movieDurationDao.finalizeSession(id, duration, reason, now)
                }
                trackBuffer.appendEvent(
                    DurationTrackEvent(
                        ts = trackBuffer.formatTsReadable(now),
                        type = "DURATION_SESSION_STOP",
                        reason = reason,
                        sessionId = id,
                        durationMs = duration,
                    )
                )
                LOG.d(TAG, "stop sessionId=$id, duration=$duration ms, reason=$reason")
            }
        } catch (e: Exception) {
            LOG.e(TAG, "stop failed sessionId=$id", e)
        } finally {
            trackBuffer.reportAndClearCurrentTrace(movieId, section)
        }
    }

    fun cancel() {
        isActive = false
        LOG.d(TAG, "cancel sessionId=$sessionId")
    }
}

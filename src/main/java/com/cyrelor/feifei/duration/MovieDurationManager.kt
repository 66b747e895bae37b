/*
 * Keeps at most one MovieDurationSession as the current session and drives its lifecycle from
 * start and stop requests. Each public request checks its ids, then posts work to appScope on the
 * single-thread dispatcher, where the session swap happens under the mutex. While a session is
 * active, a background job calls saveCurrentDuration every ten seconds and ends itself once the
 * session is gone or inactive. Start, skip and stop decisions are recorded as events in the shared
 * DurationTrackBuffer.
 */
package com.cyrelor.feifei.duration

import android.content.Context
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MovieDurationManager(
    private val durationRepository: DurationRepository,
    private val movieDurationDao: MovieDurationDao,
    private val context: Context,
    private val appScope: CoroutineScope,
    private val singleThreadDispatcher: CoroutineDispatcher,
    private val trackBuffer: DurationTrackBuffer
) {
    companion object {
        private const val TAG = "MovieDurationManager"
    }

    /**
     * Guards swaps of currentSession; the periodic job also takes it to read a snapshot.
     */
    private val mutex = Mutex()
    /**
     * Volatile so getActiveSessionCount can read it from the caller's thread without taking the
     * mutex.
     */
    @Volatile
    private var currentSession: MovieDurationSession? = null
    /**
     * Every read and write of this field runs on singleThreadDispatcher.
     */
    private var periodicSaveJob: Job? = null
    private val PERIODIC_SAVE_INTERVAL = 10_000L // 10秒

    private fun startPeriodicSaveIfNeeded() {
        // An existing timer is kept when a session is replaced, so the new session's first save
        // can come sooner than ten seconds after its start.
        if (periodicSaveJob?.isActive == true) return
        periodicSaveJob = appScope.launch(singleThreadDispatcher) {
            if (!isActive) return@launch
            delay(PERIODIC_SAVE_INTERVAL)
            while (true) {
                // Only the read is locked; the save runs after the lock is released, so start and
                // stop requests are not held up by it.
                val snapshot = mutex.withLock { currentSession }
                val active = snapshot?.isActive == true
                if (!active) {
                    // Cancels this same job and clears the field; the break leaves the loop
                    // without saving.
                    stopPeriodicSave()
                    break
                }
                snapshot.saveCurrentDuration()
                if (isActive) delay(PERIODIC_SAVE_INTERVAL) else break
            }
        }
        LOG.d(TAG, "Started periodic save timer")
    }

    private fun stopPeriodicSave() {
        periodicSaveJob?.cancel()
        periodicSaveJob = null
        LOG.d(TAG, "Stopped periodic save timer")
    }

    /**
     * Uses cancel rather than stop and appends no track event, unlike stopSession.
     */
    fun clearAllSessions() {
        appScope.launch(singleThreadDispatcher) {
            mutex.withLock {
                val session = currentSession
                currentSession = null
                session?.cancel()
                stopPeriodicSave()
                LOG.d(TAG, "Cleared all sessions")
            }
        }
    }

    fun getActiveSessionCount(): Int {
        // Returns 0 or 1, read without the lock, so it may lag a request still queued on the
        // dispatcher.
        return if (currentSession?.isActive == true) 1 else 0
    }

    fun startSession(movieId: Int, section: Int) {
        // Rejected before any coroutine is launched; for example section 0 only logs a warning.
        if (movieId <= 0 || section <= 0) {
            LOG.w(TAG, "Invalid movieId=$movieId or section=$section")
            return
        }

        appScope.launch(singleThreadDispatcher) {
            mutex.withLock {
                val existingSession = currentSession
                // A skip needs the same movie, the same section and an active session; an inactive
                // session with matching ids is replaced.
                if (existingSession?.movieId == movieId &&
                    existingSession.section == section &&
                    existingSession.isActive) {
                    trackBuffer.appendEvent(
                        DurationTrackEvent(
                            ts = trackBuffer.formatTsReadable(),
                            type = "DURATION_START_SKIP",
                            reason = "already_active"
                        )
                    )
                    LOG.d(TAG, "Session already active for movieId=$movieId, section=$section, skipping")
                    return@launch
                }

                existingSession?.stop("replaced_by_new_session")

                // The trace starts before the request event is appended, so that event belongs to
                // the new trace.
                trackBuffer.startTrace()
                trackBuffer.appendEvent(
                    DurationTrackEvent(
                        ts = trackBuffer.formatTsReadable(),
                        type = "DURATION_START_REQUEST"
                    )
                )

                val session = MovieDurationSession(
                    movieId = movieId,
                    section = section,
                    durationRepository = durationRepository,
                    movieDurationDao = movieDurationDao,
                    context = context,
                    trackBuffer = trackBuffer
                )
                currentSession = session
                session.start()
                startPeriodicSaveIfNeeded()
                LOG.d(TAG, "Started session for movieId=$movieId, section=$section")
            }
        }
    }

    fun stopSession(movieId: Int, section: Int, reason: String? = null) {
        if (movieId <= 0 || section <= 0) {
            LOG.w(TAG, "Invalid movieId=$movieId or section=$section")
            return
        }

        appScope.launch(singleThreadDispatcher) {
            mutex.withLock {
                val session = currentSession
                // Matches on ids alone, so an inactive matching session is still stopped and
                // cleared.
                if (session?.movieId == movieId && session.section == section) {
                    trackBuffer.appendEvent(
                        DurationTrackEvent(
                            ts = trackBuffer.formatTsReadable(),
                            type = "DURATION_STOP_REQUEST",
                            reason = reason
                        )
                    )
                    // Cleared before stopping, so the periodic job's next snapshot sees null and
                    // ends.
                    currentSession = null
                    session.stop(reason)
                    stopPeriodicSave()
                    LOG.d(TAG, "Stopped session for movieId=$movieId, section=$section")
                } else {
                    // A mismatched stop leaves the current session and timer running.
                    trackBuffer.appendEvent(
                        DurationTrackEvent(
                            ts = trackBuffer.formatTsReadable(),
                            type = "DURATION_STOP_NO_MATCH",
                            reason = reason
                        )
                    )
                    LOG.w(TAG, "Session not found for movieId=$movieId, section=$section")
                }
            }
        }
    }
}

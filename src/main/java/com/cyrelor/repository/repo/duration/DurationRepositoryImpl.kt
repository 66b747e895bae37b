/*
 * Tracks how long a movie session has been watched and reports watch, ad and app durations to the
 * server. Session rows are read and written through MovieDurationDao. saveAndCheckAutoSubmit
 * either writes the current duration back to the row, or completes the row, starts a fresh one in
 * a single Room transaction and then posts the finished duration through sendMovieDuration.
 * Conditional DAO updates that return a row count let a caller find that another call has already
 * closed the session. Each returned SaveDurationResult carries the lastSavedDuration, and after an
 * auto-submit the new session id and start time, for the caller to pass into its next call.
 */
package com.cyrelor.repository.repo.duration

import android.util.Log

import androidx.room.withTransaction

import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.db.entities.MovieDurationEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.request.AdDurationRequestBody
import com.cyrelor.repository.network.api.model.request.MovieDurationRequestBody
import com.cyrelor.repository.network.api.service.UserService

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The database is used only to open transactions, and the DAO does all row reads and writes;
 * network calls run through flowTransformer on the given dispatcher.
 */
class DurationRepositoryImpl(
    private val appDataSource: AppDataSource,
    private val userService: UserService,
    private val dispatcher: CoroutineDispatcher,
    private val flowTransformer: ResultFlowTransformer,
    private val movieDurationDao: MovieDurationDao,
    private val database: CacheDatabase
) : DurationRepository {
    
    companion object {
        private const val TAG = "DurationRepository"
    }
    
    // Movie duration operations
    override suspend fun getUnsubmittedMovieDurations(): List<MovieDurationEntity> {
        return movieDurationDao.getUnsubmittedCompleted()
    }

    /**
     * The auto-submit path in saveAndCheckAutoSubmit makes this same call once its server
     * submission succeeds.
     */
    override suspend fun markMovieDurationAsSubmitted(sessionId: Long) {
        movieDurationDao.markAsSubmitted(sessionId)
    }

    /**
     * Computes the session's current duration from the stored row, not from the caller, and then
     * picks one of three outcomes: stop, auto-submit and roll over to a new session, or a periodic
     * save. All durations and times are in milliseconds.
     */
    override suspend fun saveAndCheckAutoSubmit(
        sessionId: Long,
        sessionStartTime: Long,
        lastSavedDuration: Long,
        autoSubmitInterval: Long
    ): SaveDurationResult {
        Log.d(TAG, ">>> saveAndCheckAutoSubmit: sessionId=$sessionId, lastSaved=$lastSavedDuration ms, autoSubmitInterval=$autoSubmitInterval")

        // First, get current session entity to check if it's still active
        val entity = movieDurationDao.getById(sessionId)
        // If there is no row, there is nothing to update, so the caller is told to stop rather
        // than being given an error.
        if (entity == null) {
            Log.w(TAG, "❌ saveAndCheckAutoSubmit: Session $sessionId not found in database")
            return SaveDurationResult(
                shouldContinue = false,
                sessionStopped = true
            )
        }

        Log.d(TAG, "Session state: isCompleted=${entity.isCompleted}, isSubmitted=${entity.isSubmitted}, " +
                "accumulated=${entity.accumulatedDuration} ms, lastResumeTime=${entity.lastResumeTime}")

        // If session is already completed or submitted, stop periodic saving
        if (entity.isCompleted || entity.isSubmitted) {
            Log.w(TAG, "⚠️ saveAndCheckAutoSubmit: Session already completed/submitted, stopping periodic save. " +
                    "isCompleted=${entity.isCompleted}, isSubmitted=${entity.isSubmitted}")
            return SaveDurationResult(
                shouldContinue = false,
                sessionStopped = true
            )
        }

        // Calculate current duration (accumulated duration + any ongoing playback time)
        val now = System.currentTimeMillis()
        // A non-null lastResumeTime adds the running stretch to the stored total. For example,
        // accumulated 50000 with lastResumeTime 10000 ms ago gives 60000; when it is null, the
        // stored 50000 is used as is.
        val currentDuration = if (entity.lastResumeTime != null) {
            // If playing, add the time from last resume to now
            val playingTime = now - entity.lastResumeTime
            entity.accumulatedDuration + playingTime
        } else {
            entity.accumulatedDuration
        }
        Log.d(TAG, "Duration calculation: accumulated=${entity.accumulatedDuration} ms, " +
                "lastResumeTime=${entity.lastResumeTime}, currentDuration=$currentDuration ms, " +
                "lastSaved=$lastSavedDuration ms")

        // Check if this should trigger auto-submit
        val totalPlaybackElapsed = now - sessionStartTime
        // An interval of zero or less turns auto-submit off. Both wall-clock time since
        // sessionStartTime and actual played duration must reach the interval. With interval
        // 60000, elapsed 65000 and played 60000, it submits; with elapsed 65000 and played 40000
        // (paused for a while), it does not.
        val shouldAutoSubmit = autoSubmitInterval > 0 && 
                               totalPlaybackElapsed >= autoSubmitInterval && 
                               currentDuration >= autoSubmitInterval

        Log.d(TAG, "shouldAutoSubmit=$shouldAutoSubmit (autoSubmitInterval=$autoSubmitInterval)")

        if (shouldAutoSubmit) {
            Log.d(TAG, "🔄 Auto-submitting session $sessionId, currentDuration=$currentDuration ms")
            // Completing the old row and inserting its replacement share one transaction, so a
            // failure cannot leave one done without the other. The lambda yields the insert's
            // return value, or null when the old row could no longer be completed.
            val newSessionId = database.withTransaction {
                // Double-check session hasn't been completed by another DAO call, then complete it in a single statement
                val rowsMarked = movieDurationDao.markAsCompletedIfActive(sessionId, currentDuration, now)
                Log.d(TAG, "markAsCompletedIfActive: rowsAffected=$rowsMarked")
                if (rowsMarked <= 0) {
                    // Session was already completed or is submitted; another call handled auto-submit
                    return@withTransaction null
                }

                // Create new session for user to continue watching
                val newSession = MovieDurationEntity(
                    movieId = entity.movieId,
                    section = entity.section,
                    startTime = now,
                    clientStartTime = now,
                    accumulatedDuration = 0L,
                    lastResumeTime = if (entity.lastResumeTime != null) now else null,
                    isCompleted = false,
                    isSubmitted = false
                )

                movieDurationDao.insert(newSession)
            }

            // This is null only when markAsCompletedIfActive changed no rows, so no second session
            // was created and no submission is sent.
            if (newSessionId == null) {
                Log.w(TAG, "⚠️ Auto-submit already handled by another call, stopping")
                return SaveDurationResult(
                    shouldContinue = false,
                    sessionStopped = true
                )
            }
            Log.d(TAG, "✅ Created new session $newSessionId after auto-submit")
            
            // Submit the completed session to server
            val submitResult = sendMovieDuration(
                movieId = entity.movieId,
                section = entity.section,
                duration = currentDuration,
                watchStartTime = entity.clientStartTime,
                reason = null
            )
            
            // The submission runs after the transaction has committed. On an Error, the old row
            // stays completed with isSubmitted false, and the new session is still returned so
            // playback tracking goes on.
            if (submitResult is Result.Success) {
                // Mark as submitted
                movieDurationDao.markAsSubmitted(sessionId)
                Log.d(TAG, "✅ Auto-submit succeeded, marked session $sessionId as submitted")
            } else if (submitResult is Result.Error) {
                Log.e(TAG, "❌ Auto-submit failed for session $sessionId: ${submitResult.error.message}")
                // Still return success for periodic save, but log the error
            }
            
            // Returns now as autoSubmitStartTime and zero as lastSavedDuration, matching the new
            // row's startTime and empty total, so the next call can use them as sessionStartTime
            // and lastSavedDuration.
            return SaveDurationResult(
                shouldContinue = true,
                sessionStopped = false,
                newSessionId = newSessionId,
                autoSubmitStartTime = now,
                lastSavedDuration = 0L // Reset for the new session
            )
        } else {
            // Regular periodic save: update database only when duration changed
            if (currentDuration != lastSavedDuration) {
                Log.d(TAG, "💾 Updating database: currentDuration=$currentDuration ms, lastSaved=$lastSavedDuration ms")
                // Use atomic update that only updates if session is still active (not completed/submitted)
                val rowsAffected = movieDurationDao.updateDurationIfActive(sessionId, currentDuration, now, now)
                Log.d(TAG, "updateDurationIfActive result: rowsAffected=$rowsAffected")
                // A count of zero means the row was no longer active when the update ran, even
                // though it was active when read at the top of this method.
                if (rowsAffected <= 0) {
                    // Session was completed or submitted by another operation (e.g., auto-submit)
                    // Stop periodic saving since the session is no longer active
                    Log.w(TAG, "⚠️ updateDurationIfActive returned 0 rows affected! " +
                            "Session was likely completed/submitted by another operation. Stopping periodic save.")
                    // These values come from the snapshot read at the start, so they show the
                    // state before the other operation closed the session.
                    Log.w(TAG, "⚠️ Current session state: id=${entity.id}, isCompleted=${entity.isCompleted}, isSubmitted=${entity.isSubmitted}")
                    return SaveDurationResult(
                        shouldContinue = false,
                        sessionStopped = true
                    )
                } else {
                    Log.d(TAG, "✅ Database updated successfully: sessionId=$sessionId, duration=$currentDuration ms")
                }
                return SaveDurationResult(
                    shouldContinue = true,
                    sessionStopped = false,
                    lastSavedDuration = currentDuration
                )
            } else {
                Log.d(TAG, "ℹ️ Duration unchanged ($currentDuration ms), skipping database update")
                // Duration hasn't changed, return success to continue waiting
                return SaveDurationResult(
                    shouldContinue = true,
                    sessionStopped = false,
                    lastSavedDuration = lastSavedDuration
                )
            }
        }
    }
    
    // User remote operations
    override suspend fun sendAdAdDuration(
        adType: Int,
        movieId: Int,
        section: Int,
        duration: Long
    ) = flowTransformer.asResult (networkCall = {
        userService.sendAdDuration(AdDurationRequestBody(adType, movieId, section, duration / 1000))
    }, transformer = { it }, errorCall = {}, dispatcher = dispatcher)
    
    /**
     * Integer division drops the remainder, so 1999 ms is sent as 1 second. appDataSource clears
     * the stored app duration only in successCall, leaving it in place if the request fails.
     */
    override suspend fun sendAppDuration(duration: Long) = flowTransformer.asResult(networkCall = {
        userService.sendAppDuration(mapOf("behavior_time" to duration / 1000))
    }, successCall = { _ ->
        appDataSource.clearAppDuration()
    }, transformer = { it }, errorCall = {}, dispatcher = dispatcher)
    
    /**
     * Returns the Result from asResult for the caller to check as Success or Error, as the
     * auto-submit path does. The duration is truncated to whole seconds, so 59999 ms is sent as
     * 59; watchStartTime and reason are passed through even when null.
     */
    override suspend fun sendMovieDuration(
        movieId: Int,
        section: Int,
        duration: Long,
        watchStartTime: Long?,
        reason: String?
    ): Result<*> {
        Log.d(TAG, ">>> sendMovieDuration START: movieId=$movieId, section=$section, duration=${duration/1000}s, watchStartTime=$watchStartTime, reason=$reason")
        val result = flowTransformer.asResult(
            networkCall = {
                Log.d(TAG, "🌐 Calling API: sendWatchMovieDuration(movieId=$movieId, section=$section, duration=${duration/1000}s)")
                userService.sendWatchMovieDuration(MovieDurationRequestBody(movieId, section, duration / 1000, watchStartTime, reason))
            },
            transformer = { it },
            errorCall = {},
            dispatcher = dispatcher
        )
        // Only the result's class name is logged, which shows whether the call succeeded without
        // printing its payload.
        Log.d(TAG, "<<< sendMovieDuration END: movieId=$movieId, result=${result::class.simpleName}")
        return result
    }
}

package com.cyrelor.feifei.duration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Long-running background job that handles syncing movie play duration records.
 *
 * Lifecycle behavior:
 * - Foreground (onStart): Starts the sync loop if it is not running and performs cleanup if needed
 * - Background (onStop): Delays stopping by [BACKGROUND_STOP_DELAY] to avoid rapid start/stop
 */
class MovieDurationSyncService(
    private val durationRepository: DurationRepository,
    private val movieDurationDao: MovieDurationDao,
    private val appScope: CoroutineScope,
    private val singleThreadDispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "MovieDurationSync"
    }

    // Sync interval: every 60 seconds
    private val SYNC_INTERVAL = 60 * 1000L // 60 seconds

    // Delay before stopping sync loop when app goes to background (3 minutes)
    // This prevents rapid start/stop cycles when user quickly switches apps
    private val BACKGROUND_STOP_DELAY = 3 * 60 * 1000L // 3 minutes

    // Cleanup interval: every 24 hours
    private val CLEANUP_INTERVAL = 24 * 60 * 60 * 1000L // 24 hours in milliseconds

    // Data retention period: 7 days
    private val DATA_RETENTION_PERIOD = 7 * 24 * 60 * 60 * 1000L // 7 days in milliseconds

    // The sync job is not started automatically; it is started when the app moves to the foreground
    private var syncJob: Job? = null

    // Background stop job: used to delay stopping the sync loop when app goes to background
    // If user quickly switches back to foreground, this job is cancelled
    private var backgroundStopJob: Job? = null

    // Cleanup state: track last cleanup time to avoid too frequent cleanup operations
    private var lastCleanupTime = 0L

    init {
        // Register lifecycle observer to listen to app lifecycle events
        try {
            // Adding the observer brings it up to the process's current state, so if the app is
            // already in the foreground, onStart runs at once and starts the loop.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            LOG.d(TAG, "Registered lifecycle observer for sync service")
        } catch (e: Exception) {
            // If registration fails, nothing ever calls startSyncLoop, so records are neither
            // synced nor cleaned up.
            LOG.e(TAG, "Failed to register lifecycle observer", e)
        }
    }

    /**
     * Check if enough time has passed since last cleanup, and perform cleanup if needed.
     * Cleanup includes:
     * 1. Old submitted records (older than 7 days)
     */
    private suspend fun checkAndCleanup() {
        val now = System.currentTimeMillis()
        // lastCleanupTime starts at 0, so the first check after construction always cleans up.
        val timeSinceLastCleanup = now - lastCleanupTime

        if (timeSinceLastCleanup >= CLEANUP_INTERVAL) {
            // Set before cleaning and before any suspension point, so a second check does not
            // start another cleanup. A failure therefore waits a full 24 h before the next attempt.
            lastCleanupTime = now

            // Time to perform cleanup
            cleanupOldSubmittedRecords()
        }
    }


    /**
     * Clean up old submitted records that are older than 7 days
     * This helps prevent the database from growing too large
     */
    private suspend fun cleanupOldSubmittedRecords() {
        try {
            // Keeps 7 days: the cutoff is now minus 604,800,000 ms.
            val cutoffTime = System.currentTimeMillis() - DATA_RETENTION_PERIOD
            val deletedCount = movieDurationDao.deleteSubmittedBefore(cutoffTime)

            if (deletedCount > 0) {
                LOG.d(TAG, "Cleaned up $deletedCount old submitted records (older than 7 days)")
            }
        } catch (e: Exception) {
            LOG.e(TAG, "Error cleaning up old records", e)
        }
    }

    /**
     * Start the background sync loop
     * This runs continuously in the background and periodically syncs unsubmitted duration records
     */
    private fun startSyncLoop() {
        // Cancel the previous job if it is still running
        if (syncJob?.isActive == true) {
            LOG.d(TAG, "Cancelling previous sync job before starting new one")
            // Cancelling does not wait for the old job to finish its current pass before the new
            // job is launched.
            syncJob?.cancel()
            syncJob = null
        }

        // The sync loop and the background stop job both run on singleThreadDispatcher, so they
        // never execute at the same moment and only interleave at suspension points.
        syncJob = appScope.launch(singleThreadDispatcher) {
            LOG.d(TAG, "Sync loop started")

            while (isActive) {
                try {
                    // Sync unsubmitted records
                    syncUnsubmittedDurations()

                    // Check if cleanup is needed
                    checkAndCleanup()

                } catch (e: CancellationException) {
                    // IMPORTANT: Rethrow CancellationException to allow the coroutine to be properly cancelled
                    LOG.d(TAG, "Sync loop cancelled")
                    // kotlinx CancellationException is this same java.util.concurrent type, so
                    // this catch sees coroutine cancellation. Without the rethrow, the Exception
                    // and Throwable handlers below would swallow it.
                    throw e
                } catch (e: Exception) {
                    LOG.e(TAG, "Error in sync loop, continuing...", e)
                } catch (e: Throwable) {
                    // Catch all Throwable to prevent service crash
                    LOG.e(TAG, "Fatal error in sync loop, continuing...", e)
                }

                // Wait before next sync (even if error occurred)
                try {
                    // Runs even after a failed pass, so repeated errors retry once per 60 s
                    // instead of in a tight loop.
                    delay(SYNC_INTERVAL)
                } catch (e: CancellationException) {
                    // IMPORTANT: Rethrow CancellationException to allow proper cancellation
                    LOG.d(TAG, "Sync loop delay cancelled")
                    throw e
                }
            }

            LOG.d(TAG, "Sync loop ended")
        }
    }

    /**
     * Sync unsubmitted duration records
     * This method queries unsubmitted records from the database and sends them to the server
     * Also handles stale records that are still marked as active/paused
     */
    private suspend fun syncUnsubmittedDurations() {
        try {
            // Handle stale records first
            val now = System.currentTimeMillis()
            // A record untouched for 300,000 ms is treated as abandoned. For example, with now =
            // 1,000,000 ms, a lastUpdateTime below 700,000 qualifies.
            val staleThresholdMs = 5 * 60 * 1000L  // 5 minutes without updates -> 认为异常
            val candidates = movieDurationDao.getAllUncompleted()
            candidates
                .filter { e -> e.lastUpdateTime < now - staleThresholdMs }
                .forEach { e ->
                    // 用最近一次 resumeTime 与累计时长估算已观看
                    val lastResumeTime = e.lastResumeTime
                    val duration = if (lastResumeTime != null) {
                        // The span from the last resume up to the last update is counted, leaving
                        // out the idle gap before the record went stale.
                        e.accumulatedDuration + (e.lastUpdateTime - lastResumeTime).coerceAtLeast(0L)
                    } else {
                        e.accumulatedDuration
                    }

                    // Check if duration is too short (< 1 second)
                    // Short videos should be marked as submitted without sending to server
                    val updatedRows = if (duration < 1000) {
                        LOG.d(TAG, "Stale record id=${e.id} duration too short (${duration} ms), marking as submitted without sending")
                        // Stale records under 1000 ms are marked submitted here, so they are never
                        // sent to the server.
                        movieDurationDao.markShortDurationAsSubmittedIfActive(
                            id = e.id,
                            finalDuration = duration,
                            now = now
                        )
                    } else {
                        LOG.d(TAG, "Found stale uncompleted record id=${e.id}, marking as completed")
                        movieDurationDao.markStaleAsCompletedIfActive(
                            id = e.id,
                            finalDuration = duration,
                            now = now
                        )
                    }

                    // The IfActive updates change nothing when the record has left the active or
                    // paused state since the query, and 0 rows then means another writer got there
                    // first.
                    if (updatedRows == 0) {
                        LOG.d(TAG, "Record ${e.id} already modified by another operation, skipping")
                    }
                }

            // Get all unsubmitted records
            // Filter out records with duration < 1 second
            val unsubmittedRecords = durationRepository.getUnsubmittedMovieDurations()
                .filter { it.accumulatedDuration >= 1000 }

            // Records under 1000 ms that are not yet stale stay unsubmitted and are reconsidered
            // on later passes.
            if (unsubmittedRecords.isEmpty()) {
                return
            }

            LOG.d(TAG, "Found ${unsubmittedRecords.size} unsubmitted duration records")

            // Try to submit each record
            for (entity in unsubmittedRecords) {
                // Mark as submitted BEFORE sending to prevent duplicate submissions
                // This ensures that even if the network request takes a long time,
                // the record won't be picked up by another submit task
                val marked = movieDurationDao.markAsSubmittedIfNot(entity.id)

                // The claim is conditional, so a record already marked by another task returns 0
                // and is not sent twice.
                if (marked > 0) {
                    // Record was successfully marked, now send to server
                    val result = durationRepository.sendMovieDuration(
                        movieId = entity.movieId,
                        section = entity.section,
                        watchedDuration = entity.accumulatedDuration,
                        timestamp = entity.clientStartTime,
                        reason = entity.reason
                    )

                    // On Error, the row is rewritten from the snapshot read at the start of this
                    // pass with isSubmitted cleared, so the next pass retries it.
                    when (result) {
                        is Result.Success -> {
                            LOG.d(
                                TAG,
                                "Successfully submitted duration: movieId=${entity.movieId}, section=${entity.section}, duration=${entity.accumulatedDuration}ms"
                            )
                        }

                        is Result.Error -> {
                            // Restore to unsubmitted state so we can retry later
                            movieDurationDao.update(entity.copy(isSubmitted = false))
                            LOG.e(
                                TAG,
                                "Failed to submit duration: movieId=${entity.movieId}, section=${entity.section}",
                                result.error
                            )
                            // Continue with next record
                        }

                        is Result.Loading -> {}
                    }
                } else {
                    LOG.d(TAG, "Record ${entity.id} already submitted by another task")
                }
            }
        } catch (e: Exception) {
            // An exception here ends the rest of this pass. Records after the failing one wait for
            // the next 60 s cycle.
            LOG.e(TAG, "Error syncing unsubmitted durations", e)
        }
    }

    /**
     * Check if the sync loop is still active
     * @return true if the loop is running
     */
    fun isActive(): Boolean {
        // A null job (never started, or stopped) counts as inactive.
        return syncJob?.isActive == true
    }

    /**
     * App moved to foreground
     * - Cancel any pending background stop job (in case user quickly switched back)
     * - Start sync loop (if not already running)
     * - Perform cleanup if needed
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LOG.d(TAG, "App lifecycle: onStart - app moved to foreground")

        // Cancel any pending background stop job
        // This handles the case where user quickly switches back within the delay period
        backgroundStopJob?.cancel()
        // Without this, a stop scheduled before going to the foreground would still cancel the
        // loop 3 minutes later.
        backgroundStopJob = null
        LOG.d(TAG, "Cancelled background stop job")

        // Start sync loop if not already running
        if (!isActive()) {
            LOG.d(TAG, "Starting sync loop as app moved to foreground")
            startSyncLoop()
        } else {
            LOG.d(TAG, "Sync loop already running")
        }

        // Perform cleanup if needed
        appScope.launch(singleThreadDispatcher) { checkAndCleanup() }
    }

    /**
     * App moved to background
     * - Schedule a delayed job to stop sync loop after [BACKGROUND_STOP_DELAY]
     * - This avoids rapid start/stop cycles when user quickly switches apps
     * - The job can be cancelled if user quickly returns to foreground
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LOG.d(TAG, "App lifecycle: onStop - app moved to background")

        // Cancel any existing background stop job
        backgroundStopJob?.cancel()

        // Schedule a new background stop job
        backgroundStopJob = appScope.launch(singleThreadDispatcher) {
            try {
                LOG.d(TAG, "Scheduling background stop in ${BACKGROUND_STOP_DELAY / 1000}s")

                // Wait for the specified delay before stopping
                delay(BACKGROUND_STOP_DELAY)

                // After delay, stop the sync loop if it's still running
                // This means the user didn't return to foreground within the delay period
                if (syncJob?.isActive == true) {
                    LOG.d(TAG, "Background stop delay reached, stopping sync loop")
                    syncJob?.cancel()
                    syncJob = null
                }
            } catch (e: CancellationException) {
                // Job was cancelled (user returned to foreground quickly)
                LOG.d(TAG, "Background stop job cancelled (app returned to foreground)")
                throw e  // Rethrow to properly cancel the coroutine
            } catch (e: Exception) {
                LOG.e(TAG, "Error in background stop job", e)
            }
        }
    }

}

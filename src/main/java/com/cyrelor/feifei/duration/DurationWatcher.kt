/*
 * Measures active time with a small state machine over SystemClock.elapsedRealtime and lets
 * subclasses react through the four open hooks. start works only from the stopped state; it clears
 * the total and opens a span. pause and stop add the open span to the total, and resume opens a
 * new span without clearing the total. Each hook runs after the state and total are updated and
 * receives the running total.
 */
package com.cyrelor.feifei.duration

import android.os.SystemClock
import com.cyrelor.utils.LOG

abstract class DurationWatcher {
    private var startTime: Long = 0
    private var duration: Long = 0


    private var currentState = STATE_STOP


    open fun onPause(duration: Long) {}
    open fun onStop(duration: Long, extra: String?) {}
    open fun onStart() {}
    open fun onResume() {}

    fun getDuration(): Long {
        return duration
    }

    fun pause() {
        if (currentState == STATE_PAUSE || currentState == STATE_STOP) {
            return
        }
        currentState = STATE_PAUSE
        duration += SystemClock.elapsedRealtime() - startTime
        onPause(duration)
        LOG.d(TAG, "DurationWatcher pause duration $duration ")
    }

    fun resetDuration() {
        duration = 0
    }

    fun resume() {
        if (currentState == STATE_RESUME) {
            return
        }
        currentState = STATE_RESUME
        startTime = SystemClock.elapsedRealtime()
        LOG.d(TAG, "DurationWatcher resume at $startTime , duration $duration")
        onResume()
    }

    fun start() {
        if (currentState != STATE_STOP) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
        resetDuration()
        currentState = STATE_START
        LOG.d(TAG, "DurationWatcher start at $startTime")
        this.onStart()
    }

    /**
     * Example: start at 1000 and pause at 4000 gives 3000. Resume at 10000 and stop at 12000 adds
     * 2000, so onStop gets 5000. The total stays readable through getDuration until the next
     * start.
     */
    fun stop(reason: String? = null) {
        if (currentState == STATE_STOP) {
            return
        }
        if (currentState != STATE_PAUSE) {
            duration += SystemClock.elapsedRealtime() - startTime
        }
        currentState = STATE_STOP
        LOG.d(TAG, "DurationWatcher stop duration $duration ")
        onStop(duration, reason)
    }


    companion object {
        private const val TAG = "DurationWatcher"
        private const val STATE_STOP = -1
        private const val STATE_START = 0
        private const val STATE_RESUME = 1
        private const val STATE_PAUSE = 2
    }



}

/*
 * Provides one process-wide monitoring facade. init builds a single instance tied to the
 * application context. initialize then creates the crash handler and performance monitor that the
 * config enables, and registers the instance for process lifecycle callbacks. The start, stop,
 * record and status methods pass work to whichever component exists and do nothing for a missing
 * one. Callers run init, then initialize, then startMonitoring; cleanup stops monitoring,
 * unregisters the observer and clears the flag so initialize can run again.
 */
package com.cyrelor.feifei.juxing.monitor

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * JuXing App Monitor Manager
 * Integrates crash handling and performance monitoring
 */
class JuXingMonitorManager private constructor(private val context: Context) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "JuXingMonitorManager"

        /**
         * Volatile lets the unlocked read in init see an instance published by another thread, so
         * the lock is only taken on the first calls.
         */
        @Volatile
        private var instance: JuXingMonitorManager? = null

        fun init(context: Context): JuXingMonitorManager {
            return instance ?: synchronized(this) {
                // Once an instance exists, any context passed to later calls is ignored. Using
                // applicationContext keeps the singleton from holding a short-lived Activity
                // context.
                instance ?: JuXingMonitorManager(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Returns null until init has been called.
         */
        fun getInstance(): JuXingMonitorManager? = instance
    }

    /**
     * Stays null when crash reporting is disabled, so the crash calls below are skipped. cleanup
     * does not clear it.
     */
    private var crashHandler: JuXingCrashHandler? = null
    private var performanceMonitor: JuXingPerformanceMonitor? = null

    /**
     * Set only after every step in initialize succeeds; startMonitoring refuses to run without it.
     */
    private var isInitialized = false

    /**
     * Initialize monitor system
     */
    fun initialize(config: MonitorConfig = MonitorConfig()) {
        // Repeat calls are ignored until cleanup resets the flag.
        if (isInitialized) {
            Log.w(TAG, "Monitor manager already initialized")
            return
        }

        try {
            Log.d(TAG, "Initializing JuXing monitor system")

            // Initialize crash handler
            if (config.enableCrashReporting) {
                crashHandler = JuXingCrashHandler.init(context)
                Log.d(TAG, "Crash handler initialized")
            }

            // Initialize performance monitor
            if (config.enablePerformanceMonitoring) {
                performanceMonitor = JuXingPerformanceMonitor.init(context)
                Log.d(TAG, "Performance monitor initialized")
            }

            // Set app lifecycle listener
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

            // This is reached only if registering the observer did not throw. On failure,
            // components already created stay assigned, but the flag remains false.
            isInitialized = true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize monitor system", e)
        }
    }

    /**
     * Start monitoring
     */
    fun startMonitoring() {
        // Requires a successful initialize; otherwise it only logs a warning.
        if (!isInitialized) {
            Log.w(TAG, "Monitor system not initialized")
            return
        }

        try {
            // Start performance monitoring
            performanceMonitor?.startMonitoring()

            // Clean up old crash logs
            crashHandler?.cleanupOldCrashLogs()
        } catch (e: Exception) {
        }
    }

    /**
     * Stop monitoring
     */
    fun stopMonitoring() {
        // Has no initialized check, so cleanup can call it in any state.
        try {
            // Stop performance monitoring
            performanceMonitor?.stopMonitoring()
        } catch (e: Exception) {
        }
    }

    /**
     * App foreground callback
     */
    override fun onStart(owner: LifecycleOwner) {
        // ProcessLifecycleOwner reports start once for the whole app when its first activity
        // starts, not for each activity.
        super.onStart(owner)
        Log.d(TAG, "App moved to foreground")
        recordEvent("app_foreground")
    }

    /**
     * App background callback
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d(TAG, "App moved to background")
        recordEvent("app_background")
    }

    /**
     * Record a named event with its properties
     */
    fun recordEvent(eventName: String, properties: Map<String, Any> = emptyMap()) {
        // Only writes to the log; the properties map is shown through its toString.
        try {
            // Log user event
            Log.d(TAG, "Recording event: $eventName with properties: $properties")
        } catch (e: Exception) {
        }
    }

    /**
     * Record network request performance
     */
    fun recordNetworkRequest(
        url: String,
        method: String,
        startTime: Long,
        statusCode: Int,
        isSuccess: Boolean,
    ) {
        try {
            // startTime must come from System.currentTimeMillis. For example, a start taken 250 ms
            // earlier gives a duration of 250.
            val duration = System.currentTimeMillis() - startTime
            performanceMonitor?.recordNetworkPerformance(url, method, duration, statusCode, isSuccess)
        } catch (e: Exception) {
        }
    }

    /**
     * Record page view time
     */
    fun recordPageView(pageName: String, startTime: Long = System.currentTimeMillis()) {
        try {
            // The default startTime is taken at the call itself, so loadTime is about 0 unless the
            // caller passes an earlier timestamp.
            val loadTime = System.currentTimeMillis() - startTime
            performanceMonitor?.recordPageLoadTime(pageName, loadTime)

            // Track page view event
            recordEvent(
                "page_view", mapOf(
                    "page_name" to pageName,
                    "load_time_ms" to loadTime
                )
            )
        } catch (e: Exception) {
        }
    }


    /**
     * Clean up monitors
     */
    fun cleanup() {
        try {
            stopMonitoring()

            // Remove lifecycle observer
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

            // Cleared after the observer is removed, so a later initialize re-registers it and
            // builds new components.
            isInitialized = false
            Log.d(TAG, "Monitor system cleaned up")
        } catch (e: Exception) {
        }
    }

    /**
     * Get current performance snapshot
     */
    fun getCurrentPerformanceSnapshot(): PerformanceMetric? {
        return performanceMonitor?.getCurrentPerformanceSnapshot()
    }

    /**
     * Get current monitor status
     */
    fun getMonitorStatus(): MonitorStatus {
        return MonitorStatus(
            isInitialized = isInitialized,
            isCrashHandlerActive = crashHandler != null,
            isPerformanceMonitorActive = performanceMonitor != null,
            crashLogCount = crashHandler?.getLocalCrashLogs()?.size ?: 0
        )
    }
}

/*
 * Samples device and app performance figures every 30 seconds into a bounded in-memory queue and,
 * every 5 minutes, drains that queue on an IO coroutine into a report payload. A single instance
 * is created through init and shared via getInstance. startMonitoring starts two self-rescheduling
 * loops on a main-looper handler, and stopMonitoring cancels both. The queue is the state shared
 * between the collecting loop on the main thread and the reporting coroutine. When a report fails,
 * its metrics are pushed back into the queue, up to the same cap.
 */
package com.cyrelor.feifei.juxing.monitor

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.cyrelor.feifei.juxing.network.JuXingRetrofitClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 性能监控器
 */
class JuXingPerformanceMonitor private constructor(private val context: Context) {
    
    companion object {
        private const val TAG = "JuXingPerformanceMonitor"
        /**
         * This is the cap on queued metrics. Collection trims down to it by dropping the oldest
         * entries, and a failed report re-queues only while the queue is below it.
         */
        private const val MAX_METRICS_CACHE = 100
        
        /**
         * Volatile so that the unsynchronized first read in init sees an instance fully published
         * by another thread, which double-checked locking depends on.
         */
        @Volatile
        private var _instance: JuXingPerformanceMonitor? = null
        
        fun init(context: Context): JuXingPerformanceMonitor {
            return _instance ?: synchronized(this) {
                // The application context is stored rather than the caller's, so the singleton
                // does not hold on to an activity.
                _instance ?: JuXingPerformanceMonitor(context.applicationContext).also {
                    _instance = it
                }
            }
        }
        
        /**
         * This returns null until init has been called at least once.
         */
        fun getInstance(): JuXingPerformanceMonitor? = _instance
    }
    
    /**
     * Both loops post here, so every collection and every reporting call runs on the main thread.
     * Clearing this handler in stopMonitoring stops them together.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    private val isMonitoring = AtomicBoolean(false)
    
    /**
     * This queue is written by the collection loop on the main thread and by failed-report
     * re-queuing on IO threads. It is drained by the reporting coroutine, so it must stay a
     * concurrent queue.
     */
    private val performanceData = ConcurrentLinkedQueue<PerformanceMetric>()
    
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    
    // 监控间隔（30秒）
    private val monitoringInterval = 30000L
    
    // 上报间隔（5分钟）
    private val reportingInterval = 300000L
    
    /**
     * 开始性能监控
     */
    fun startMonitoring() {
        // The compare-and-set makes repeated calls harmless: only the first call after a stop
        // starts the loops, so they are never scheduled twice.
        if (isMonitoring.compareAndSet(false, true)) {
            Log.d(TAG, "Starting performance monitoring")
            // Collection runs before reporting, so the first report, sent immediately, already
            // contains the one metric just collected.
            schedulePerformanceCollection()
            schedulePerformanceReporting()
        }
    }
    
    /**
     * 停止性能监控
     */
    fun stopMonitoring() {
        if (isMonitoring.compareAndSet(true, false)) {
            Log.d(TAG, "Stopping performance monitoring")
            // The null token removes every pending callback on this handler, which ends both loops
            // at their next tick. A callback already running is stopped by the isMonitoring checks
            // instead.
            handler.removeCallbacksAndMessages(null)
        }
    }
    
    /**
     * 获取当前性能快照
     */
    fun getCurrentPerformanceSnapshot(): PerformanceMetric {
        // This builds a metric the same way as collectPerformanceMetrics but returns it directly
        // without touching the queue, so it does not affect reporting.
        return PerformanceMetric(
            timestamp = System.currentTimeMillis(),
            memoryInfo = collectMemoryInfo(),
            cpuInfo = collectCPUInfo(),
            batteryInfo = collectBatteryInfo(),
            networkInfo = collectNetworkInfo(),
            appInfo = collectAppPerformanceInfo()
        )
    }
    
    /**
     * 记录网络请求性能
     */
    fun recordNetworkPerformance(
        url: String,
        method: String,
        responseTimeMs: Long,
        statusCode: Int,
        success: Boolean
    ) {
        // Each call starts a coroutine in a new IO scope not tied to any lifecycle, so the caller
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This local map shadows the class-level queue of the same name, so the queue is
                // left unchanged by this method.
                val performanceData = mapOf(
                    "timestamp" to System.currentTimeMillis(),
                    "url" to url,
                    "method" to method,
                    "response_time_ms" to responseTimeMs,
                    "status_code" to statusCode,
                    "success" to success,
                    "platform" to "android"
                )
                
                Log.v(TAG, "Network performance recorded: $method $url - ${responseTimeMs}ms")
                
            } catch (e: Exception) {
                // 静默处理性能上报失败
            }
        }
    }
    
    /**
     * 记录页面加载性能
     */
    fun recordPageLoadTime(pageName: String, loadTimeMs: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val performanceData = mapOf(
                    "timestamp" to System.currentTimeMillis(),
                    "page_name" to pageName,
                    "load_time_ms" to loadTimeMs,
                    "platform" to "android"
                )
                
                Log.d(TAG, "Page load time recorded: $pageName - ${loadTimeMs}ms")
                
            } catch (e: Exception) {
                // 静默处理
            }
        }
    }
    
    /**
     * 调度性能数据收集
     */
    private fun schedulePerformanceCollection() {
        // The flag check lets a callback that was already dequeued when monitoring stopped end the
        // loop instead of rescheduling.
        if (!isMonitoring.get()) return
        
        collectPerformanceMetrics()
        
        // Rescheduling happens after collecting, so the spacing is 30 seconds plus the time
        // collection takes.
        handler.postDelayed({
            schedulePerformanceCollection()
        }, monitoringInterval)
    }
    
    /**
     * 调度性能数据上报
     */
    private fun schedulePerformanceReporting() {
        if (!isMonitoring.get()) return
        
        reportPerformanceMetrics()
        
        handler.postDelayed({
            schedulePerformanceReporting()
        }, reportingInterval)
    }
    
    /**
     * 收集性能指标
     */
    private fun collectPerformanceMetrics() {
        try {
            // Any exception thrown while gathering fields is swallowed below, so that tick adds
            // nothing but the loop still reschedules.
            val metric = PerformanceMetric(
                timestamp = System.currentTimeMillis(),
                memoryInfo = collectMemoryInfo(),
                cpuInfo = collectCPUInfo(),
                batteryInfo = collectBatteryInfo(),
                networkInfo = collectNetworkInfo(),
                appInfo = collectAppPerformanceInfo()
            )
            
            performanceData.offer(metric)
            
            // 限制缓存大小
            while (performanceData.size > MAX_METRICS_CACHE) {
                performanceData.poll()
            }
            
            Log.v(TAG, "Performance metric collected: ${metric.memoryInfo.usedMemoryMB}MB memory used")
            
        } catch (e: Exception) {
            // 静默处理收集失败
        }
    }
    
    /**
     * 收集内存信息
     */
    private fun collectMemoryInfo(): MemoryInfo {
        // ActivityManager fills this object in place, which gives system-wide totals, available
        // memory, the low-memory flag and the threshold.
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        
        val runtime = Runtime.getRuntime()
        val totalRuntimeMemory = runtime.totalMemory()
        val freeRuntimeMemory = runtime.freeMemory()
        val maxRuntimeMemory = runtime.maxMemory()
        
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapAllocated = Debug.getNativeHeapAllocatedSize()
        
        // Each byte count is divided by 1024 twice, with integer truncation, to give MB;
        // 4294967296 bytes becomes 4096. Arguments are positional, so their order must match
        // MemoryInfo's constructor.
        return MemoryInfo(
            memoryInfo.totalMem / 1024 / 1024,
            memoryInfo.availMem / 1024 / 1024,
            (memoryInfo.totalMem - memoryInfo.availMem) / 1024 / 1024,
            maxRuntimeMemory / 1024 / 1024,
            (totalRuntimeMemory - freeRuntimeMemory) / 1024 / 1024,
            nativeHeapSize / 1024 / 1024,
            nativeHeapAllocated / 1024 / 1024,
            memoryInfo.lowMemory,
            memoryInfo.threshold / 1024 / 1024
        )
    }
    
    /**
     * 收集CPU信息
     */
    private fun collectCPUInfo(): CPUInfo {
        return CPUInfo(
            cpuUsagePercent = getCPUUsage(),
            processorCount = Runtime.getRuntime().availableProcessors(),
            appCpuUsagePercent = getAppCPUUsage()
        )
    }
    
    /**
     * 获取CPU使用率
     */
    private fun getCPUUsage(): Float {
        // 暂未实现，固定返回 0
        return 0f
    }
    
    /**
     * 获取应用CPU使用率
     */
    private fun getAppCPUUsage(): Float {
        // 暂未实现，固定返回 0
        return 0f
    }
    
    /**
     * 收集电池信息
     */
    private fun collectBatteryInfo(): BatteryInfo {
        return try {
            // 简化电池信息收集
            BatteryInfo(
                batteryLevel = -1,
                isCharging = false,
                batteryTemperature = 0
            )
        } catch (e: Exception) {
            BatteryInfo(-1, false, 0)
        }
    }
    
    /**
     * 收集网络信息
     */
    private fun collectNetworkInfo(): NetworkInfo {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, which produces isConnected
        // false and "unknown" type and subtype below.
        val activeNetwork = connectivityManager.activeNetworkInfo
        
        return NetworkInfo(
            isConnected = activeNetwork?.isConnected == true,
            networkType = activeNetwork?.typeName ?: "unknown",
            networkSubtype = activeNetwork?.subtypeName ?: "unknown"
        )
    }
    
    /**
     * 收集应用性能信息
     */
    private fun collectAppPerformanceInfo(): AppPerformanceInfo {
        val appProcesses = activityManager.runningAppProcesses
        val currentPid = android.os.Process.myPid()
        
        // IMPORTANCE_GONE remains if the process list is null or has no entry for this pid.
        var processImportance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE
        appProcesses?.forEach { processInfo ->
            if (processInfo.pid == currentPid) {
                processImportance = processInfo.importance
                // return@forEach only ends this lambda call, so the scan continues through the
                // list. The last entry matching the pid therefore decides the value.
                return@forEach
            }
        }
        
        return AppPerformanceInfo(
            processImportance = processImportance,
            threadCount = Thread.activeCount(),
            gcCount = getGCCount(),
            gcTime = getGCTime()
        )
    }
    
    /**
     * 获取GC次数
     */
    private fun getGCCount(): Long {
        return try {
            Debug.getGlobalGcInvocationCount().toLong()
        } catch (e: Exception) {
            0L
        }
    }
    
    /**
     * 获取GC时间
     */
    private fun getGCTime(): Long {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getRuntimeStat returns a string or null. A null gives 0, and a non-numeric value
                // throws NumberFormatException, which the catch also turns into 0.
                Debug.getRuntimeStat("art.gc.gc-time")?.toLong() ?: 0L
            } else {
                0L
            }
        } catch (e: Exception) {
            0L
        }
    }
    
    /**
     * 上报性能指标
     */
    private fun reportPerformanceMetrics() {
        // The emptiness check runs on the main thread, so no coroutine is launched when nothing
        // was collected.
        if (performanceData.isEmpty()) return
        
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val metricsToReport = mutableListOf<PerformanceMetric>()
                
                // The queue is drained until empty, so metrics offered concurrently during
                // draining may go into this batch too. With 30-second sampling and 5-minute
                // reporting, a batch usually holds about ten metrics.
                while (performanceData.isNotEmpty()) {
                    performanceData.poll()?.let { metricsToReport.add(it) }
                }
                
                if (metricsToReport.isNotEmpty()) {
                    reportMetricsToServer(metricsToReport)
                }
                
            } catch (e: Exception) {
                // 静默处理上报失败
            }
        }
    }
    
    /**
     * 上报指标到服务器
     */
    private suspend fun reportMetricsToServer(metrics: List<PerformanceMetric>) {
        try {
            JuXingRetrofitClient.apiService
            
            // Only a subset of the memory fields is included in the payload. Native heap figures
            // and the low-memory threshold are collected but not mapped here.
            val reportData = mapOf(
                "platform" to "android",
                "app_version" to getAppVersion(),
                "device_model" to Build.MODEL,
                "android_version" to Build.VERSION.RELEASE,
                "metrics" to metrics.map { metric ->
                    mapOf(
                        "timestamp" to metric.timestamp,
                        "memory_info" to mapOf(
                            "total_memory_mb" to metric.memoryInfo.totalMemoryMB,
                            "available_memory_mb" to metric.memoryInfo.availableMemoryMB,
                            "used_memory_mb" to metric.memoryInfo.usedMemoryMB,
                            "app_used_memory_mb" to metric.memoryInfo.appUsedMemoryMB,
                            "is_low_memory" to metric.memoryInfo.isLowMemory
                        ),
                        "cpu_info" to mapOf(
                            "cpu_usage_percent" to metric.cpuInfo.cpuUsagePercent,
                            "processor_count" to metric.cpuInfo.processorCount,
                            "app_cpu_usage_percent" to metric.cpuInfo.appCpuUsagePercent
                        ),
                        "battery_info" to mapOf(
                            "battery_level" to metric.batteryInfo.batteryLevel,
                            "is_charging" to metric.batteryInfo.isCharging,
                            "battery_temperature" to metric.batteryInfo.batteryTemperature
                        ),
                        "network_info" to mapOf(
                            "is_connected" to metric.networkInfo.isConnected,
                            "network_type" to metric.networkInfo.networkType,
                            "network_subtype" to metric.networkInfo.networkSubtype
                        ),
                        "app_info" to mapOf(
                            "process_importance" to metric.appInfo.processImportance,
                            "thread_count" to metric.appInfo.threadCount,
                            "gc_count" to metric.appInfo.gcCount,
                            "gc_time" to metric.appInfo.gcTime
                        )
                    )
                }
            )
            
            // The log reports the batch size, for example 10 after a normal 5-minute cycle.
            Log.d(TAG, "Performance metrics reported to server: ${metrics.size} metrics")
            
        } catch (e: Exception) {
            // 将失败的数据重新加入队列
            metrics.forEach { metric ->
                if (performanceData.size < MAX_METRICS_CACHE) {
                    // Requeued metrics go to the tail, after any newer ones. With 10 failed
                    // metrics and 95 already queued, the first 5 are requeued and the rest are
                    // dropped.
                    performanceData.offer(metric)
                }
            }
        }
    }
    
    private fun getAppVersion(): String {
        return try {
            // versionName can be null, and getPackageInfo can throw. Both cases give "unknown", so
            // building the payload never fails here.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }
}

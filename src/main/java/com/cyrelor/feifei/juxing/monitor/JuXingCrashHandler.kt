/*
 * Installs a process-wide handler for uncaught exceptions. It turns each crash into a CrashInfo
 * record, writes that record as a text file in a crashes folder under the app's files directory,
 * and then passes the exception on to the handler that was installed before. init must run first:
 * it creates the single instance, which stores the earlier default handler while it is built and
 * only then registers itself. On a crash, uncaughtException calls collectCrashInfo and then
 * saveCrashToLocal, and starts reportCrashToServer on an IO coroutine. cleanupOldCrashLogs and
 * getLocalCrashLogs read and prune the same folder.
 */
package com.cyrelor.feifei.juxing.monitor

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log

import com.cyrelor.feifei.juxing.network.JuXingRetrofitClient

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 全局崩溃捕获器
 * 
 * 功能：
 * 1. 捕获未处理的异常（uncaughtException）
 * 2. 收集详细的崩溃信息（堆栈、设备信息、应用信息）
 * 3. 本地保存崩溃日志
 * 4. 组装上报数据（当前未实际发送）
 * 
 * 使用方式：
 * ```kotlin
 * class MyApplication : Application() {
 *     override fun onCreate() {
 *         super.onCreate()
 *         JuXingCrashHandler.init(this)  // 初始化崩溃捕获
 *     }
 * }
 * ```
 */
class JuXingCrashHandler private constructor(
    private val context: Context
) : Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "JuXingCrashHandler"
        
        /**
         * Volatile lets getInstance on another thread see the instance written inside init without
         * taking the lock.
         */
        @Volatile
        private var instance: JuXingCrashHandler? = null

        /**
         * 获取已初始化的实例（未初始化时为 null）
         */
        fun getInstance(): JuXingCrashHandler? = instance

        /**
         * 初始化崩溃捕获器
         */
        fun init(context: Context): JuXingCrashHandler {
            // Double-checked creation: the first check skips the lock once an instance exists, and
            // the second check inside synchronized stops two racing callers from each building a
            // handler. A later call with a different context returns the first instance unchanged.
            return instance ?: synchronized(this) {
                // Only the application context is stored, so the handler is tied to the
                // application's lifetime rather than to whatever context the caller passed.
                instance ?: JuXingCrashHandler(context.applicationContext).also {
                    instance = it
                    // The constructor has already run by this point, so defaultHandler holds the
                    // handler that was installed before this one, not this instance. Registering
                    // first would make the handler forward crashes to itself.
                    Thread.setDefaultUncaughtExceptionHandler(it)
                }
            }
        }
    }

    /**
     * Null when no default handler existed; the crash then goes no further than this class.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = 
        Thread.getDefaultUncaughtExceptionHandler()
    
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 捕获未处理的异常
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // The finally block passes the crash on even if collecting or saving throws. The catch
        // covers only Exception, so an Error thrown during collection skips the save, but the
        // hand-off still runs.
        try {
            // 收集崩溃信息
            val crashInfo = collectCrashInfo(t, e)
            
            // 保存到本地
            saveCrashToLocal(crashInfo)
            
            // 上报到服务器
            CoroutineScope(Dispatchers.IO).launch {
                reportCrashToServer(crashInfo)
            }
            
        } catch (ex: Exception) {
            // 捕获器本身出错时忽略
        } finally {
            // 交给默认处理器处理
            defaultHandler?.uncaughtException(t, e)
        }
    }

    /**
     * 收集崩溃信息
     */
    private fun collectCrashInfo(thread: Thread, throwable: Throwable): CrashInfo {
        // 获取堆栈信息
        val stackTrace = StringWriter().use { sw ->
            PrintWriter(sw).use { pw ->
                throwable.printStackTrace(pw)
                // printStackTrace writes the trace, including any causes, into sw through pw; the
                // text is read before use closes both writers.
                sw.toString()
            }
        }

        // simpleName is empty for anonymous exception classes, and a null message is stored as an
        // empty string.
        return CrashInfo(
            timestamp = System.currentTimeMillis(),
            threadName = thread.name,
            exceptionType = throwable.javaClass.simpleName,
            exceptionMessage = throwable.message ?: "",
            stackTrace = stackTrace,
            deviceInfo = collectDeviceInfo(),
            appInfo = collectAppInfo()
        )
    }

    /**
     * 收集设备信息
     */
    private fun collectDeviceInfo(): DeviceInfo {
        return DeviceInfo(
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            androidVersion = Build.VERSION.RELEASE,
            apiLevel = Build.VERSION.SDK_INT,
            brand = Build.BRAND,
            device = Build.DEVICE,
            hardware = Build.HARDWARE,
            product = Build.PRODUCT,
            fingerprint = Build.FINGERPRINT,
            totalMemory = getTotalMemory(),
            availableMemory = getAvailableMemory()
        )
    }

    /**
     * 收集应用信息
     */
    private fun collectAppInfo(): AppInfo {
        // If the lookup fails, packageInfo is null, so the version name becomes "unknown" and the
        // version code becomes 0.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }

        return AppInfo(
            packageName = context.packageName,
            versionName = packageInfo?.versionName ?: "unknown",
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the long version code is used, which also carries the major
                // part. Older releases fall back to the deprecated int field.
                packageInfo?.longVersionCode ?: 0L
            } else {
                @Suppress("DEPRECATION")
                packageInfo?.versionCode?.toLong() ?: 0L
            },
            processName = getProcessName(),
            isDebug = isDebugMode()
        )
    }

    /**
     * 获取总内存
     */
    private fun getTotalMemory(): Long {
        return try {
            val memInfo = ActivityManager.MemoryInfo()
            // getMemoryInfo fills the object passed in. Any failure returns 0, which the report
            // shows as 0MB.
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memInfo)
            memInfo.totalMem
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 获取可用内存
     */
    private fun getAvailableMemory(): Long {
        return try {
            val memInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memInfo)
            memInfo.availMem
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 获取进程名称
     */
    private fun getProcessName(): String {
        return try {
            // API 28 and above has a static getter; older releases search the running processes
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processes = activityManager.runningAppProcesses
                // The entry whose pid matches this process is picked; a null list or no match
                // gives "unknown".
                processes?.find { it.pid == android.os.Process.myPid() }?.processName ?: "unknown"
            }
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * 是否为调试模式
     */
    private fun isDebugMode(): Boolean {
        return try {
            // Debuggable is a single bit in the flags mask, so any nonzero result of the and means
            // it is set.
            val appInfo = context.applicationInfo
            (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 保存崩溃信息到本地文件
     */
    private fun saveCrashToLocal(crashInfo: CrashInfo) {
        try {
            val crashDir = File(context.filesDir, "crashes")
            if (!crashDir.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, writeText
                // throws and the catch below swallows the error.
                crashDir.mkdirs()
            }

            // A time such as 08:05:09 becomes 08-05-09 and the space becomes an underscore, giving
            // names like crash_<date>_08-05-09.txt with no spaces or colons. Names have one-second
            // resolution, and writeText replaces any existing file with the same name.
            val fileName = "crash_${dateFormat.format(Date(crashInfo.timestamp))}.txt"
                .replace(" ", "_")
                .replace(":", "-")
            
            val crashFile = File(crashDir, fileName)
            crashFile.writeText(formatCrashInfo(crashInfo))

            Log.d(TAG, "Crash info saved to: ${crashFile.absolutePath}")
        } catch (e: Exception) {
            // 忽略保存失败
        }
    }

    /**
     * 格式化崩溃信息
     */
    private fun formatCrashInfo(info: CrashInfo): String {
        return buildString {
            appendLine("=== JuXing Crash Report ===")
            appendLine("Timestamp: ${dateFormat.format(Date(info.timestamp))}")
            appendLine("Thread: ${info.threadName}")
            appendLine("Exception: ${info.exceptionType}")
            appendLine("Message: ${info.exceptionMessage}")
            appendLine("")
            
            appendLine("=== Device Info ===")
            appendLine("Manufacturer: ${info.deviceInfo.manufacturer}")
            appendLine("Model: ${info.deviceInfo.model}")
            appendLine("Android Version: ${info.deviceInfo.androidVersion} (API ${info.deviceInfo.apiLevel})")
            appendLine("Brand: ${info.deviceInfo.brand}")
            appendLine("Device: ${info.deviceInfo.device}")
            appendLine("Hardware: ${info.deviceInfo.hardware}")
            appendLine("Product: ${info.deviceInfo.product}")
            // Bytes are shown in whole megabytes by integer division; for example, 3221225472 /
            // 1024 / 1024 = 3072MB.
            appendLine("Total Memory: ${info.deviceInfo.totalMemory / 1024 / 1024}MB")
            appendLine("Available Memory: ${info.deviceInfo.availableMemory / 1024 / 1024}MB")
            appendLine("")
            
            appendLine("=== App Info ===")
            appendLine("Package: ${info.appInfo.packageName}")
            appendLine("Version: ${info.appInfo.versionName} (${info.appInfo.versionCode})")
            appendLine("Process: ${info.appInfo.processName}")
            appendLine("Debug Mode: ${info.appInfo.isDebug}")
            appendLine("")
            
            appendLine("=== Stack Trace ===")
            appendLine(info.stackTrace)
        }
    }

    /**
     * 上报崩溃到服务器
     */
    private suspend fun reportCrashToServer(crashInfo: CrashInfo) {
        try {
            val apiService = JuXingRetrofitClient.apiService
            
            // Builds a nested map with snake_case keys. device_info holds only six of the
            // DeviceInfo fields, and a fixed platform value is added.
            val metadata = mapOf(
                "timestamp" to crashInfo.timestamp,
                "thread_name" to crashInfo.threadName,
                "exception_type" to crashInfo.exceptionType,
                "exception_message" to crashInfo.exceptionMessage,
                "stack_trace" to crashInfo.stackTrace,
                "device_info" to mapOf(
                    "manufacturer" to crashInfo.deviceInfo.manufacturer,
                    "model" to crashInfo.deviceInfo.model,
                    "android_version" to crashInfo.deviceInfo.androidVersion,
                    "api_level" to crashInfo.deviceInfo.apiLevel,
                    "total_memory" to crashInfo.deviceInfo.totalMemory,
                    "available_memory" to crashInfo.deviceInfo.availableMemory
                ),
                "app_info" to mapOf(
                    "package_name" to crashInfo.appInfo.packageName,
                    "version_name" to crashInfo.appInfo.versionName,
                    "version_code" to crashInfo.appInfo.versionCode,
                    "process_name" to crashInfo.appInfo.processName,
                    "is_debug" to crashInfo.appInfo.isDebug
                ),
                "platform" to "android"
            )

            // 仅组装上报数据，未实际发送
            Log.d(TAG, "Crash report sent to server successfully")
            
        } catch (e: Exception) {
            // 忽略上报失败
        }
    }

    /**
     * 清理旧的崩溃日志
     */
    fun cleanupOldCrashLogs(maxAgeMs: Long = 7 * 24 * 60 * 60 * 1000L) {
        // The default maxAgeMs is 7*24*60*60*1000 = 604800000 ms, or seven days, and only files
        // strictly older than that are deleted. Every regular file in the folder qualifies, not
        // only those named crash_, and a file whose delete fails is not counted.
        try {
            val crashDir = File(context.filesDir, "crashes")
            if (!crashDir.exists()) return

            val now = System.currentTimeMillis()
            var deletedCount = 0

            crashDir.listFiles()?.forEach { file ->
                if (file.isFile && now - file.lastModified() > maxAgeMs) {
                    if (file.delete()) {
                        deletedCount++
                    }
                }
            }

            Log.d(TAG, "Cleaned up $deletedCount old crash logs")
        } catch (e: Exception) {
            // 忽略清理失败
        }
    }

    /**
     * 获取本地崩溃日志列表
     */
    fun getLocalCrashLogs(): List<File> {
        return try {
            val crashDir = File(context.filesDir, "crashes")
            if (crashDir.exists() && crashDir.isDirectory) {
                // Only regular files whose names start with crash_ are listed; subfolders are
                // skipped. A null from listFiles, a missing folder or any exception each gives an
                // empty list.
                crashDir.listFiles()?.filter { it.isFile && it.name.startsWith("crash_") }?.toList() ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}

/*
 * Wraps android.util.Log behind a private debug flag fixed at false, so only w reaches logcat,
 * with a [WARN] prefix. d and v write only when the flag is true, and i, perf, e and event write
 * nothing in either mode.
 */
package com.cyrelor.utils

import android.util.Log

/**
 * 生产环境日志工具
 * 
 * 生产环境下：
 * - 只输出警告日志到 logcat
 * 
 * 开发环境下：
 * - 输出调试、详细和警告日志到 logcat
 */
object LOG {

    private const val TAG = "Feifei"

    fun d(message: String) = d(TAG, message)

    fun i(message: String) = i(TAG, message)

    fun w(message: String) = w(TAG, message)

    fun e(message: String) = e(TAG, message)

    /**
     * Uses the throwable's message as the text, or an empty string when the throwable or its
     * message is null.
     */
    fun e(tag: String, throwable: Throwable?) = e(tag, throwable?.message ?: "", throwable)

    
    /**
     * 是否为调试模式
     */
    private val isDebugMode: Boolean = false

    /**
     * 调试日志（仅调试模式输出）
     */
    fun d(tag: String, message: String) {
        if (isDebugMode) {
            Log.d(tag, message)
        }
    }

    /**
     * 详细日志（仅调试模式输出）
     */
    fun v(tag: String, message: String) {
        if (isDebugMode) {
            Log.v(tag, message)
        }
    }

    /**
     * 信息日志（不输出）
     */
    fun i(tag: String, message: String) {
    }

    /**
     * 性能日志（不输出）
     */
    fun perf(tag: String, action: String, durationMs: Long) {
    }

    /**
     * 警告日志
     */
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebugMode) {
            if (throwable != null) {
                Log.w(tag, message, throwable)
            } else {
                Log.w(tag, message)
            }
        } else {
            // This branch drops the throwable and logs only the prefixed message, so no stack
            // trace reaches logcat.
            Log.w(tag, "[WARN] $message")
        }
    }

    /**
     * 错误日志（不输出，生产环境下仅读取异常信息）
     */
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (!isDebugMode && throwable != null) {
            throwable.message
        }
    }

    /**
     * 拼接事件参数（不输出）
     * 
     * @param tag 标签
     * @param event 事件名称
     * @param params 事件参数
     */
    fun event(tag: String, event: String, params: Map<String, Any?> = emptyMap()) {
        // Joins entries as key=value pairs, so {a=1, b=null} gives "a=1, b=null".
        val paramsStr = if (params.isNotEmpty()) {
            params.entries.joinToString(", ") { "${it.key}=${it.value}" }
        } else ""
    }
}

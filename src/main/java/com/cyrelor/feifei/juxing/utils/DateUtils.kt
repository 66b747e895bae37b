/*
 * Formats timestamps and durations into short Chinese-locale display strings for comments and
 * videos. formatCommentTime chooses MM-dd or yyyy-MM-dd by comparing the timestamp's year with the
 * current year. formatRelativeTime falls back to it beyond seven days, and formatSafe guards it
 * with the window checked by isInvalidTime. The two SimpleDateFormat instances and the single
 * Calendar are object fields shared by every call.
 */
package com.cyrelor.feifei.juxing.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    
    private val currentYearFormatter = SimpleDateFormat("MM-dd", Locale.CHINA)
    private val previousYearFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val calendar: Calendar = Calendar.getInstance()
    
    /**
     * 格式化评论时间
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     *         - 当年：MM-dd（如 04-30）
     *         - 往年：yyyy-MM-dd（如 2023-01-15）
     */
    fun formatCommentTime(timestamp: Long): String {
        // 处理可能的秒级时间戳（10位）转换为毫秒级
        val millisTimestamp = if (timestamp < 10000000000L) {
            // Values below 10^10 are treated as seconds, so 1,000,000,000 becomes
            // 1,000,000,000,000 ms; a value already in milliseconds passes through unchanged.
            timestamp * 1000
        } else {
            timestamp
        }
        
        val date = Date(millisTimestamp)
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        
        // The shared calendar is used only to read the timestamp's year; the current year comes
        // from a fresh Calendar instance.
        calendar.time = date
        return if (calendar.get(Calendar.YEAR) == currentYear) {
            // 当年，使用MM-dd格式
            currentYearFormatter.format(date)
        } else {
            // 往年，使用yyyy-MM-dd格式
            previousYearFormatter.format(date)
        }
    }
    
    /**
     * 格式化视频时长
     * @param seconds 秒数
     * @return 格式化后的时长字符串
     *         - 小于1小时：MM:SS
     *         - 大于等于1小时：H:MM:SS
     */
    fun formatDuration(seconds: Int): String {
        // Example: 3725 gives hours 1, minutes 2 and secs 5, printed as 1:02:05; 125 gives 02:05
        // with the hour part omitted.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return if (hours > 0) {
            String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", minutes, secs)
        }
    }
    
    /**
     * 格式化相对时间
     * @param timestamp 时间戳（毫秒）
     * @return 相对时间字符串（刚刚、1分钟前、1小时前等）
     */
    fun formatRelativeTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - timestamp
        
        return when {
            // A timestamp in the future gives a negative diff and so also yields 刚刚; 90,000 ms
            // gives 1分钟前 by integer division.
            diff < 60 * 1000 -> "刚刚"
            diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)}分钟前"
            diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)}小时前"
            diff < 7 * 24 * 60 * 60 * 1000 -> "${diff / (24 * 60 * 60 * 1000)}天前"
            else -> formatCommentTime(timestamp)
        }
    }
    
    /**
     * 检查时间戳是否无效
     * @param timestamp 时间戳（毫秒）
     * @return true如果时间戳无效（超出合理范围）
     */
    fun isInvalidTime(timestamp: Long): Boolean {
        val now = System.currentTimeMillis()
        // 时间戳应该在未来1年内和过去2年内
        val maxFuture = now + 365L * 24 * 60 * 60 * 1000
        // Both bounds use 365-day years, and a timestamp exactly on either bound counts as valid.
        val minPast = now - 2L * 365 * 24 * 60 * 60 * 1000
        
        return timestamp > maxFuture || timestamp < minPast
    }
    
    /**
     * 安全格式化评论时间
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串，如果时间戳无效返回空字符串
     */
    fun formatSafe(timestamp: Long): String {
        return if (isInvalidTime(timestamp)) {
            ""
        } else {
            formatCommentTime(timestamp)
        }
    }
}

/*
 * Top-level forwarders to the DateUtils singleton (formerly the Java statics in DateUtilsKt.java);
 * formatDuration takes an int, the others a long.
 */
fun formatCommentTime(time: Long): String = DateUtils.formatCommentTime(time)

fun formatDuration(duration: Int): String = DateUtils.formatDuration(duration)

fun formatRelativeTime(time: Long): String = DateUtils.formatRelativeTime(time)

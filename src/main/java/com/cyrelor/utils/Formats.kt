package com.cyrelor.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val DAY_PATTERN = "yyyy-MM-dd"
private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

/** A day, as 2024-05-01. */
fun formatDate(millis: Long): String = SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(Date(millis))

/** A time, as 2024-05-01 13:45:00. */
fun Date.formatDateTime(): String = SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(this)

/** How long ago a comment was written: 刚刚, N分钟前, N小时前, 昨天, or its date. */
fun formatConversationTime(millis: Long): String {
    val elapsed = System.currentTimeMillis() - millis
    val then = Calendar.getInstance().apply { timeInMillis = millis }
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return when {
        elapsed < 60_000L -> "刚刚"
        elapsed < 3_600_000L -> "${elapsed / 60_000L}分钟前"
        elapsed < 86_400_000L -> "${elapsed / 3_600_000L}小时前"
        then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) -> "昨天"
        then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ->
            SimpleDateFormat("MM-dd", Locale.CHINA).format(Date(millis))
        else -> formatDate(millis)
    }
}

/** A price in yuan without trailing zeros: 19, 19.9, 19.99. */
fun formatPrice(yuan: Float): String = yuan.toBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/** A member's card number, as NO.00001234. */
fun formatVipId(vipId: Int): String = String.format(Locale.CHINA, "NO.%08d", vipId)

@JvmName("formatVipIdOf")
fun Int.formatVipId(): String = formatVipId(this)

/** A server time such as "2024-05-01 13:45:00" or "2024-05-01", or null when it is neither. */
fun String?.parseAsDate(): Date? {
    if (isNullOrBlank()) return null
    for (pattern in listOf(DATE_TIME_PATTERN, DAY_PATTERN)) {
        runCatching { return SimpleDateFormat(pattern, Locale.CHINA).parse(this) }
    }
    return null
}

/** A size in bytes as B, KB, MB or GB. */
fun sizeText(bytes: Number): String {
    var size = bytes.toDouble()
    for (unit in listOf("B", "KB", "MB")) {
        if (size < 1024) return String.format(Locale.CHINA, "%.1f%s", size, unit)
        size /= 1024
    }
    return String.format(Locale.CHINA, "%.1fGB", size)
}

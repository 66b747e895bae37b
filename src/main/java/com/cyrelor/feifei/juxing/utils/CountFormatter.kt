package com.cyrelor.feifei.juxing.utils

/**
 * 数据格式化工具
 */
object CountFormatter {
    /**
     * 格式化数量（10000 -> 1.0万, 100000000 -> 1.0亿），负数按绝对值处理
     */
    fun format(count: Long): String {
        // Negative counts are formatted by absolute value, so -12345 gives "1.2万", the same as
        // 12345.
        return when {
            count < 0 -> format(-count)
            count < 10000 -> count.toString()
            count < 100000000 -> formatWan(count)
            else -> formatYi(count)
        }
    }

    /**
     * 格式化数量（Int 版本）
     */
    fun format(count: Int): String = format(count.toLong())

    /**
     * 格式化播放量
     */
    fun formatPlayCount(count: Long): String {
        // The play-count suffix is always appended, e.g. 25000 -> "2.5万次播放", and 0 -> "0次播放".
        return "${format(count)}次播放"
    }

    /**
     * 格式化点赞数
     */
    fun formatLikeCount(count: Long): String {
        // A zero count shows the action label instead of "0"; any other count, including
        // negatives, goes through format.
        return if (count == 0L) "点赞" else format(count)
    }

    /**
     * 格式化收藏数
     */
    fun formatFavoriteCount(count: Long): String {
        return if (count == 0L) "收藏" else format(count)
    }

    /**
     * 格式化评论数
     */
    fun formatCommentCount(count: Long): String {
        return if (count == 0L) "评论" else format(count)
    }

    /**
     * 格式化分享数
     */
    fun formatShareCount(count: Long): String {
        return if (count == 0L) "分享" else format(count)
    }

    /**
     * 格式化为万单位
     */
    private fun formatWan(count: Long): String {
        // Divides as Double so one decimal survives, e.g. 12345 / 10000.0 = 1.2345 -> "1.2万".
        val wan = count / 10000.0
        if (String.format("%.1f", wan) == String.format("%.1f", 10000.0)) return formatYi(count)
        return if (wan < 10) {
            String.format("%.1f万", wan)
        } else {
            String.format("%.1f万", wan)
        }
    }

    /**
     * 格式化为亿单位
     */
    private fun formatYi(count: Long): String {
        val yi = count / 100000000.0
        return String.format("%.1f亿", yi)
    }

    /**
     * 格式化紧凑数量
     * 例如: 1000 -> 1.0K, 1500000 -> 1.5M, 500 -> 500
     */
    fun formatCompact(count: Long): String {
        // Thresholds are powers of 1000, e.g. 1500000 -> "1.5M" and 999 -> "999".
        return when {
            count < 0 -> formatCompact(-count)
            count < 1000 -> count.toString()
            count < 1000000 -> String.format("%.1fK", count / 1000.0)
            count < 1000000000 -> String.format("%.1fM", count / 1000000.0)
            else -> String.format("%.1fB", count / 1000000000.0)
        }
    }
}

/*
 * Top-level forwarders to the CountFormatter singleton (formerly the Java statics in
 * CountFormatterKt.java), so callers need not go through the object.
 */
fun formatCount(count: Long): String = CountFormatter.format(count)

fun formatCount(count: Int): String = CountFormatter.format(count)

/**
 * Takes an int, while the like, comment and favourite variants take a long.
 */
fun formatPlayCount(count: Int): String = CountFormatter.formatPlayCount(count.toLong())

fun formatLikeCount(count: Long): String = CountFormatter.formatLikeCount(count)

fun formatCommentCount(count: Long): String = CountFormatter.formatCommentCount(count)

fun formatFavoriteCount(count: Long): String = CountFormatter.formatFavoriteCount(count)

/*
 * Extension forms of the same forwarders (viewCount.formatPlayCount()). Their JVM names differ
 * from the plain forms above, whose JVM signatures they would otherwise share.
 */
@JvmName("formatPlayCountOf")
fun Int.formatPlayCount(): String = formatPlayCount(this)

@JvmName("formatLikeCountOf")
fun Long.formatLikeCount(): String = formatLikeCount(this)

@JvmName("formatCommentCountOf")
fun Long.formatCommentCount(): String = formatCommentCount(this)

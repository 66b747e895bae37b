/*
 * String helpers for upload dates and tag lists.
 */
package com.cyrelor.feifei.juxing.model

/** 将日期字符串格式化为 "MM月dd日"，失败时返回原字符串 */
fun String.formatUploadDate(): String {
    // Strings shorter than ten characters throw and come back unchanged.
    return try {
        // Takes the month-day part of a yyyy-MM-dd prefix and turns its dash into 月.
        substring(5, 10).replace("-", "月") + "日"
    } catch (e: Exception) {
        this
    }
}

/** 将逗号分隔的字符串转为标签列表 */
fun String.toTagList(): List<String> {
    // Blank segments are dropped.
    return split(",").map { it.trim() }.filter { it.isNotEmpty() }
}

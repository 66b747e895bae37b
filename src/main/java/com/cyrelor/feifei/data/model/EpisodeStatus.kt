package com.cyrelor.feifei.data.model

/**
 * 剧集状态枚举
 */
enum class EpisodeStatus {
    NORMAL,     // 正常
    OFFLINE,    // 已下架
    DELETED;    // 已删除
}

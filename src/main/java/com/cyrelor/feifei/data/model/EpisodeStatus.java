package com.cyrelor.feifei.data.model;

import lb.a_2;
import lb.b_2;

/**
 * 剧集状态枚举
 */
public enum EpisodeStatus {
    NORMAL,     // 正常
    OFFLINE,    // 已下架
    DELETED;    // 已删除

    public static a_2 getEntries() {
        return entries;
    }
    private final static a_2 entries = b_2.enumEntries(values());
}

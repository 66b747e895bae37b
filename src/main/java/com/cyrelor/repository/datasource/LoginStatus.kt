package com.cyrelor.repository.datasource;

import lb.EnumEntries;
import lb.EnumEntriesKt;

/**
 * 登录状态枚举
 */
public enum LoginStatus {
    None,
    GuestLogin,
    PhoneLogin;

    /**
     * Built once from values(), so getEntries() hands out the same instance on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

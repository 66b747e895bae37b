package com.cyrelor.repository;

public final class R {
    private R() {
    }

    public static final class color {
        public static int userNameLink = 0x7f06040b; // 用户名链接颜色

        private color() {
        }
    }
}

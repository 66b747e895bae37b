package com.cyrelor.feifei.statistics

/**
 * The value strings are what gets reported, so renaming a constant keeps them but editing one
 * changes the recorded event name.
 */
enum class AdEvent(val value: String) {
    LOAD("load"),
    LOAD_SUCCESS("load_success"),
    LOAD_FAIL("load_fail"),
    SHOW("show"),
    SHOW_FAIL("show_fail"),
    CLICK("click"),
    CLOSE("close"),
    REWARD("reward"),
    INVALID_REWARD("invalid_reward");
}

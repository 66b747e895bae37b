package com.cyrelor.feifei.ui.followlist

/**
 * No value strings; entries are cached in declaration order, FOLLOWING first.
 */
enum class ListType {
    FOLLOWING,
    FOLLOWERS;
}

/*
 * Generic page of results; hasMore needs page*pageSize below total plus a non-empty list.
 */
package com.cyrelor.repository.network.api.model

data class PageData<T>(
    val list: List<T>?,
    val page: Int = 1,
    val pageSize: Int = 10,
    val total: Int = 0
) {
    /**
     * 检查是否有更多数据
     */
    fun hasMore(): Boolean = page * pageSize < total && !list.isNullOrEmpty()
}

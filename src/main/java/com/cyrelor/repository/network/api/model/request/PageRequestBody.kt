/*
 * Generic body wrapping a PageRequest; create builds it from flat page and pageSize.
 */
package com.cyrelor.repository.network.api.model.request

// 通用分页请求
data class PageRequestBody(val page: PageRequest) {
    companion object {
        fun create(page: Int, pageSize: Int) = PageRequestBody(page = PageRequest(page = page, pageSize = pageSize))
    }
}

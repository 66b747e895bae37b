/*
 * Page and size pair nested by the request bodies; pageSize is 0 when omitted.
 */
package com.cyrelor.repository.network.api.model.request

data class PageRequest(
    val page: Int,
    val pageSize: Int = 0
)

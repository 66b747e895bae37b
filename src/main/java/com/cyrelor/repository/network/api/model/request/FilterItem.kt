/*
 * Filter entry for CuratedMoviesRequest.filters: one key with several values.
 */
package com.cyrelor.repository.network.api.model.request

data class FilterItem(
    val key: String,
    val values: List<String>
)

/*
 * Describes one server-sent filter or sort control: its options (which may be null), its default
 * value and whether several options may be picked.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class FilterConfigItem(
    val key: String,
    val type: String,
    @SerializedName("multi_select")
    val multiSelect: Boolean,
    @SerializedName("default_value")
    val defaultValue: String,
    val items: List<FilterConfigOption>?,
) {
    companion object {
        const val ALL_VALUE = "all"
        const val TYPE_FILTER: String = "filter"
        const val TYPE_SORT: String = "sort"
    }

    /**
     * Matches TYPE_FILTER exactly, so "sort" or any other type gives false.
     */
    val isFilterType: Boolean
        get() = this.type == TYPE_FILTER
}

/*
 * Turns a nullable list of filter config items into default filter parameters and UI filter
 * groups, returning an empty result for null or empty input.
 */
package com.cyrelor.feifei.ui.main.movieseries.mapper

import com.cyrelor.feifei.ui.main.movieseries.model.FilterGroup
import com.cyrelor.feifei.ui.main.movieseries.model.FilterOption
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem

object FilterConfigMapper {

    /**
     * 将 List<FilterConfigItem> 转换为默认筛选参数 Map
     */
    fun getDefaultFilters(config: List<FilterConfigItem>?): Map<String, String> {
        if (config.isNullOrEmpty()) return emptyMap()
        // If two items share a key, associate keeps the later item's default.
        return config.associate { it.key to it.defaultValue }
            .filterValues { it != "0" } // 过滤掉默认值为 "0" 的
    }

    fun toFilterGroups(config: List<FilterConfigItem>?): List<FilterGroup> {
        if (config.isNullOrEmpty()) return emptyList()
        // Each option uses the item's value as both its first and third field, and an item with
        // null options gets an empty group.
        return config.map { item ->
            FilterGroup(
                id = item.key,
                title = "",
                options = item.items?.map { FilterOption(it.value, it.label, it.value) } ?: emptyList()
            )
        }
    }
}

package com.cyrelor.feifei.ui.main.movieseries.model

/**
 * 筛选分组
 */
data class FilterGroup(
    val id: String,
    val title: String,
    val options: List<FilterOption>
)

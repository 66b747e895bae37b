package com.cyrelor.feifei.ui.main.movieseries.model

/**
 * 筛选选项
 */
data class FilterOption(
    val id: String,
    val label: String,
    val value: String
)

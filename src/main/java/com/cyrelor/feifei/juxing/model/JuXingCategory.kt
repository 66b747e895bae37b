/*
 * Holds one category record that Gson fills from snake_case JSON keys such as sort_order.
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * Only dramaCount has a default (0), and Gson may skip Kotlin defaults for missing keys.
 */
data class JuXingCategory(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("sort_order")
    val sortOrder: Int,

    @SerializedName("is_active")
    val isActive: Boolean,

    @SerializedName("drama_count")
    val dramaCount: Int = 0
)

/*
 * Wraps the list of hot search keywords read from the hot_keys field.
 */
package com.cyrelor.repository.network.api.model.search

import com.google.gson.annotations.SerializedName

data class SearchHotKeys(
    @SerializedName("hot_keys") val hotKeys: List<String>
)

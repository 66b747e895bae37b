/*
 * Pairs a nullable cover URL with a nullable link URL from JSON.
 */
package com.cyrelor.repository.network.api.model

import com.google.gson.annotations.SerializedName

data class ActivityConfig(
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("link_url")
    val linkUrl: String?
)

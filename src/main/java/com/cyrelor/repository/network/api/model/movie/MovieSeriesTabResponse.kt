/*
 * Gson model of a server tab, read from PascalCase keys or from their listed alternates.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MovieSeriesTabResponse(

    @SerializedName(value = "ID", alternate = ["id"])
    val id: Int,

    @SerializedName(value = "BannerType", alternate = ["bannerType", "banner_type"])
    val bannerType: Int,

    @SerializedName(value = "TabName", alternate = ["tabName", "tab_name"])
    val tabName: String,

    @SerializedName(value = "KeyName", alternate = ["keyName", "key_name"])
    val keyName: String
)

/*
 * Gson body that pages through one video_heji_id collection. It asks for 100 items per page unless
 * pageSize is given.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class CollectionHejiRequest(
    val page: Int,
    @SerializedName("page_size")
    val pageSize: Int = 100,
    @SerializedName("video_heji_id")
    val videoHejiId: Int
)

/*
 * Gson request body for paging a collection; collectionId is sent as collection_id.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class CollectionShortVideoListRequest(
    @SerializedName("collection_id")
    val collectionId: Int,
    val page: Int,
    val pageSize: Int
)

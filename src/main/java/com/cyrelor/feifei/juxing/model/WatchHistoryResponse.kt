package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * One page of GET juxing/user/history; only the list is read.
 */
data class WatchHistoryResponse(
    @SerializedName("list")
    val list: List<WatchHistoryItem>
)

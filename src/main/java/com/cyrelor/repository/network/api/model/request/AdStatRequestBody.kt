/*
 * Gson body for one ad statistics event, keyed by request id, ad type, position and event name.
 * The code, message and cpm fields stay null unless set, and Gson's default settings leave null
 * fields out of the JSON.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class AdStatRequestBody(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("ad_type")
    val adType: String,
    @SerializedName("ad_position")
    val adPosition: String,
    @SerializedName("ad_event")
    val adEvent: String,

    // Optional fields
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("cpm")
    val cpm: String? = null
)

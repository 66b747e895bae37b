/*
 * Gson model wrapping a response's "list" array of NewListItem entries.
 */
package com.cyrelor.repository.network.api.model.shortvideo

import com.google.gson.annotations.SerializedName

data class NewListResponse(
    @SerializedName("list")
    val list: List<NewListItem>
)

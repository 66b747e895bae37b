/*
 * Wraps one JSON flag, guess_like_switch, as a non-nullable Boolean.
 */
package com.cyrelor.repository.network.api.model

import com.google.gson.annotations.SerializedName

data class FunctionSwitchData(
    @SerializedName("guess_like_switch")
    val guessLikeSwitch: Boolean
)

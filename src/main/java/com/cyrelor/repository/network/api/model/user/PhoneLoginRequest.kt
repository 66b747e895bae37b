/*
 * Phone and code are required, while promoterCode is nullable and written under the promoter_code
 * key.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class PhoneLoginRequest(
        val phone: String,
        val code: String,

        @SerializedName("promoter_code")
        val promoterCode: String?
)

/*
 * Gson body that asks for banners of one type, which defaults to 1.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class BannerRequest (@SerializedName("banner_type")val bannerType:Int = 1)

package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.ad.AdConfig;


import retrofit2.http.POST;

/**
 * Each call is a suspend function that delivers its result as an ApiResponse.
 */
public interface AdService {
    @POST("home/getAdvData")
    suspend fun loadAdConfig(): ApiResponse<AdConfig>
}

package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.ad.AdConfig;

import ib.Continuation;

import retrofit2.http.POST;

/**
 * Each call takes a Continuation and delivers its result as an ApiResponse.
 */
public interface AdService {
    @POST("home/getAdvData")
    Object loadAdConfig(Continuation<? super ApiResponse<AdConfig>> continuation);
}

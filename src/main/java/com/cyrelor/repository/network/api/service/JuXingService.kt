/*
 * Fetches drama details from the server, using a request body that the caller builds as a map of
 * integer fields.
 */
package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse;



import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JuXingService {
    @POST("juxing/dramas/detail")
    suspend fun getDramaDetail(@Body map: Map<String, Int>): ApiResponse<DramaDetailResponse>
}

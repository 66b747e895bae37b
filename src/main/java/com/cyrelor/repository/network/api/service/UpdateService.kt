/*
 * Posts the client's version details to update/checkVersion and returns the server's
 * VersionResponse.
 */
package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.version.VersionRequestBody;
import com.cyrelor.repository.network.api.model.version.VersionResponse;


import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateService {
    @POST("update/checkVersion")
    suspend fun checkUpdate(@Body versionRequestBody: VersionRequestBody): ApiResponse<VersionResponse>
}

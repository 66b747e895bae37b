/*
 * Callback for the collect-sync response that discards the response and returns Unit.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse

internal val collectMovieSyncCallback: (ApiResponse<Any>) -> Unit = { _ ->
}

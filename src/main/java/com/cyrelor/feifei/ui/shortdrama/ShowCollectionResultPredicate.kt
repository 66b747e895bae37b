/*
 * True for every drama detail result except Loading, so it filters out in-progress emissions.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse

internal fun isNotLoadingResult(result: Result<DramaDetailResponse>): Boolean {
    return result !is Result.Loading
}

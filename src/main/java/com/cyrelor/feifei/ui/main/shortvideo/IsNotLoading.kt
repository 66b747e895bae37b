/*
 * Returns true for any result other than Loading, so success and every other non-loading state
 * count as finished.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse

/**
 * 判断剧集详情结果是否已不在加载中
 */
internal fun isNotLoading(state: Result<DramaDetailResponse>): Boolean {
    return state !is Result.Loading
}
